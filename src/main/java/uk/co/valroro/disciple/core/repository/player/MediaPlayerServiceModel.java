package uk.co.valroro.disciple.core.repository.player;

import java.util.ArrayList;
import java.util.List;

import uk.co.valroro.disciple.core.kernel.model.value.ImageFromApi;
import uk.co.valroro.disciple.core.repository.music.model.entity.MusicAlbumTrack;

/**
 * The music player's state that MediaPlayerServicePresenter keeps: the playlist and the index
 * playing in it, the play, pause and seek flags, buffering and play time. edit() gives a builder
 * that changes this model in place, so each builder the presenter holds sees the latest state.
 */
public class MediaPlayerServiceModel {
    MusicAlbumTrack track;
    int trackIndex;
    List<MusicAlbumTrack> playlist = new ArrayList<>();
    ImageFromApi image;
    boolean playing;
    boolean paused;
    boolean preparing;
    boolean waiting;
    boolean seeking;
    boolean dragSeek;
    int seekPosition;
    int buffered;
    boolean downloaded;
    boolean completed;
    int playtime;
    boolean playtimeReported;
    long lastPlayTime;
    boolean autoNext;
    boolean shuffle;
    boolean repeat;
    int audioFocus;

    public MediaPlayerServiceModelBuilder edit() {
        return new MediaPlayerServiceModelBuilder(this);
    }

    public MusicAlbumTrack getTrack() {
        return track;
    }

    public List<MusicAlbumTrack> getPlaylist() {
        return playlist;
    }

    public List<MusicAlbumTrack> getAlbumTracks() {
        return playlist;
    }

    public int getTrackIndex() {
        return trackIndex;
    }

    public int getIndex() {
        return trackIndex;
    }

    /**
     * The playlist's track at the index, or the track last set when the index is outside it.
     */
    public MusicAlbumTrack getCurrentTrack() {
        if (trackIndex >= 0 && trackIndex < playlist.size()) {
            return playlist.get(trackIndex);
        }
        return track;
    }

    public String getUri() {
        MusicAlbumTrack current = getCurrentTrack();
        return current == null ? null : current.getFileUrl();
    }

    // The following track's address; null at the end of the playlist.
    public String getNextUri() {
        int next = trackIndex + 1;
        return next >= 0 && next < playlist.size() ? playlist.get(next).getFileUrl() : null;
    }

    public ImageFromApi getImage() {
        return image;
    }

    public boolean isPlaying() {
        return playing;
    }

    public boolean isPaused() {
        return paused;
    }

    /**
     * Neither playing, paused, preparing nor waiting, and nothing prepared since the track was
     * loaded (the prepared player's seek sets seeking): a play request loads the track again. A
     * track stopped once prepared plays on from where it stopped.
     */
    public boolean isStopped() {
        return !playing && !paused && !preparing && !waiting && !seeking;
    }

    public boolean isSeeking() {
        return seeking;
    }

    public int getBuffered() {
        return buffered;
    }

    /**
     * The current track's length in milliseconds; 0 without a track.
     */
    public int getDuration() {
        MusicAlbumTrack current = getCurrentTrack();
        return current == null ? 0 : current.getTrack().getDuration() * 1000;
    }

    public long getTrackPosition() {
        return seekPosition;
    }

    public boolean hasSavedPosition() {
        return seekPosition > 0;
    }

    public boolean isAutoNext() {
        return autoNext;
    }

    public boolean isShuffle() {
        return shuffle;
    }

    public boolean isRepeat() {
        return repeat;
    }

    public int getAudioFocus() {
        return audioFocus;
    }
}
