/*
 * Edits a MediaPlayerServiceModel in place: each setter assigns one field of the model and returns
 * the builder for chaining, and each getter reads the model's current value. Because the
 * constructor is package-private and edit() hands the model itself in, every builder made from one
 * model writes to the same state, and build() needs no copy step.
 */
package uk.co.valroro.disciple.core.repository.player;

import java.util.ArrayList;
import java.util.List;

import uk.co.valroro.disciple.core.kernel.model.value.ImageFromApi;
import uk.co.valroro.disciple.core.repository.music.model.entity.MusicAlbumTrack;

/**
 * Changes the MediaPlayerServiceModel it edits at once; build() gives back that same model.
 */
public class MediaPlayerServiceModelBuilder {
    /**
     * The only state; the builder keeps no fields of its own, so nothing is lost if build() is
     * never called.
     */
    private final MediaPlayerServiceModel model;

    MediaPlayerServiceModelBuilder(MediaPlayerServiceModel model) {
        this.model = model;
    }

    public MediaPlayerServiceModel build() {
        return model;
    }

    /**
     * Returns the model's own list, not a copy, so changes made to it change the playlist.
     */
    public List<MusicAlbumTrack> getAlbumTracks() {
        return model.playlist;
    }

    public int getTrackIndex() {
        return model.trackIndex;
    }

    public boolean isDownloaded() {
        return model.downloaded;
    }

    /**
     * True until a play time has been stamped, i.e. before anything has played.
     */
    public boolean isFirstPlay() {
        // Setting lastPlayTime back to 0 makes this true again.
        return model.lastPlayTime == 0;
    }

    public boolean isPlaytimeReported() {
        return model.playtimeReported;
    }

    public boolean isSeeking() {
        return model.seeking;
    }

    public long getLastPlayTime() {
        return model.lastPlayTime;
    }

    public int getPlaytime() {
        return model.playtime;
    }

    public MediaPlayerServiceModelBuilder setTrack(MusicAlbumTrack track) {
        model.track = track;
        return this;
    }

    /**
     * No bounds check: with an index outside the playlist, the model's getCurrentTrack falls back
     * to the track set by setTrack, and at the last index its getNextUri returns null.
     */
    public MediaPlayerServiceModelBuilder setTrackIndex(int trackIndex) {
        model.trackIndex = trackIndex;
        return this;
    }

    public MediaPlayerServiceModelBuilder setPlaylist(List<MusicAlbumTrack> playlist) {
        // Copied, so later changes to the caller's list don't reach the model; a null list throws
        // here.
        model.playlist = new ArrayList<>(playlist);
        return this;
    }

    public MediaPlayerServiceModelBuilder setImage(ImageFromApi image) {
        model.image = image;
        return this;
    }

    public MediaPlayerServiceModelBuilder setPlaying(boolean playing) {
        model.playing = playing;
        return this;
    }

    public MediaPlayerServiceModelBuilder setPaused(boolean paused) {
        model.paused = paused;
        return this;
    }

    public MediaPlayerServiceModelBuilder setPreparing(boolean preparing) {
        model.preparing = preparing;
        return this;
    }

    public MediaPlayerServiceModelBuilder setWaiting(boolean waiting) {
        model.waiting = waiting;
        return this;
    }

    /**
     * seeking is one of the five flags the model's isStopped checks; when playing, paused,
     * preparing and waiting are also false, the model counts as stopped.
     */
    public MediaPlayerServiceModelBuilder setSeeking(boolean seeking) {
        model.seeking = seeking;
        return this;
    }

    public MediaPlayerServiceModelBuilder setDragSeek(boolean dragSeek) {
        model.dragSeek = dragSeek;
        return this;
    }

    /**
     * A value above 0 makes the model's hasSavedPosition true; 0 clears it.
     */
    public MediaPlayerServiceModelBuilder setSeekPosition(int seekPosition) {
        model.seekPosition = seekPosition;
        return this;
    }

    public MediaPlayerServiceModelBuilder setBuffered(int buffered) {
        model.buffered = buffered;
        return this;
    }

    public MediaPlayerServiceModelBuilder setDownloaded(boolean downloaded) {
        model.downloaded = downloaded;
        return this;
    }

    public MediaPlayerServiceModelBuilder setCompleted(boolean completed) {
        model.completed = completed;
        return this;
    }

    public MediaPlayerServiceModelBuilder setPlaytime(int playtime) {
        model.playtime = playtime;
        return this;
    }

    public MediaPlayerServiceModelBuilder setPlaytimeReported(boolean playtimeReported) {
        model.playtimeReported = playtimeReported;
        return this;
    }

    public MediaPlayerServiceModelBuilder setLastPlayTime(long lastPlayTime) {
        model.lastPlayTime = lastPlayTime;
        return this;
    }

    public MediaPlayerServiceModelBuilder setAutoNext(boolean autoNext) {
        model.autoNext = autoNext;
        return this;
    }

    public MediaPlayerServiceModelBuilder setShuffle(boolean shuffle) {
        model.shuffle = shuffle;
        return this;
    }

    public MediaPlayerServiceModelBuilder setRepeat(boolean repeat) {
        model.repeat = repeat;
        return this;
    }

    public MediaPlayerServiceModelBuilder setAudioFocus(int audioFocus) {
        model.audioFocus = audioFocus;
        return this;
    }
}
