package uk.co.valroro.disciple.core.repository.player;

import java.util.Collections;
import java.util.List;

import uk.co.valroro.disciple.core.kernel.model.value.ImageFromApi;
import uk.co.valroro.disciple.core.repository.music.model.entity.MusicAlbumTrack;

/**
 * The music player's state as MediaPlayerServicePresenter last built it: the playlist and the
 * index playing in it, the play, pause and seek flags, buffering and play time. It does not change;
 * edit() gives a builder for the next state.
 */
public class MediaPlayerServiceModel {
    final MusicAlbumTrack track;
    final int trackIndex;
    final List<MusicAlbumTrack> playlist;
    final ImageFromApi image;
    final boolean playing;
    final boolean paused;
    final boolean preparing;
    final boolean waiting;
    final boolean seeking;
    final boolean dragSeek;
    final int seekPosition;
    final int buffered;
    final boolean downloaded;
    final boolean completed;
    final int playtime;
    final boolean playtimeReported;
    final long lastPlayTime;
    final boolean autoNext;
    final boolean shuffle;
    final boolean repeat;
    final int audioFocus;

    public MediaPlayerServiceModel() {
        this(new MediaPlayerServiceModelBuilder());
    }

    MediaPlayerServiceModel(MediaPlayerServiceModelBuilder builder) {
        track = builder.track;
        trackIndex = builder.trackIndex;
        playlist = Collections.unmodifiableList(builder.playlist);
        image = builder.image;
        playing = builder.playing;
        paused = builder.paused;
        preparing = builder.preparing;
        waiting = builder.waiting;
        seeking = builder.seeking;
        dragSeek = builder.dragSeek;
        seekPosition = builder.seekPosition;
        buffered = builder.buffered;
        downloaded = builder.downloaded;
        completed = builder.completed;
        playtime = builder.playtime;
        playtimeReported = builder.playtimeReported;
        lastPlayTime = builder.lastPlayTime;
        autoNext = builder.autoNext;
        shuffle = builder.shuffle;
        repeat = builder.repeat;
        audioFocus = builder.audioFocus;
    }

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
     * Neither playing, paused, preparing nor waiting: a play request loads the track again.
     */
    public boolean isStopped() {
        return !playing && !paused && !preparing && !waiting;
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
