package uk.co.valroro.disciple.core.repository.player;

import java.util.ArrayList;
import java.util.List;

import uk.co.valroro.disciple.core.kernel.model.value.ImageFromApi;
import uk.co.valroro.disciple.core.repository.music.model.entity.MusicAlbumTrack;

/**
 * The next MediaPlayerServiceModel, starting from a copy of the one it edits.
 */
public class MediaPlayerServiceModelBuilder {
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

    MediaPlayerServiceModelBuilder() {
    }

    MediaPlayerServiceModelBuilder(MediaPlayerServiceModel model) {
        track = model.track;
        trackIndex = model.trackIndex;
        playlist = new ArrayList<>(model.playlist);
        image = model.image;
        playing = model.playing;
        paused = model.paused;
        preparing = model.preparing;
        waiting = model.waiting;
        seeking = model.seeking;
        dragSeek = model.dragSeek;
        seekPosition = model.seekPosition;
        buffered = model.buffered;
        downloaded = model.downloaded;
        completed = model.completed;
        playtime = model.playtime;
        playtimeReported = model.playtimeReported;
        lastPlayTime = model.lastPlayTime;
        autoNext = model.autoNext;
        shuffle = model.shuffle;
        repeat = model.repeat;
        audioFocus = model.audioFocus;
    }

    public MediaPlayerServiceModel build() {
        return new MediaPlayerServiceModel(this);
    }

    public List<MusicAlbumTrack> getAlbumTracks() {
        return playlist;
    }

    public int getTrackIndex() {
        return trackIndex;
    }

    public boolean isDownloaded() {
        return downloaded;
    }

    /**
     * True until a play time has been stamped, i.e. before anything has played.
     */
    public boolean isFirstPlay() {
        return lastPlayTime == 0;
    }

    public boolean isPlaytimeReported() {
        return playtimeReported;
    }

    public boolean isSeeking() {
        return seeking;
    }

    public long getLastPlayTime() {
        return lastPlayTime;
    }

    public int getPlaytime() {
        return playtime;
    }

    public MediaPlayerServiceModelBuilder setTrack(MusicAlbumTrack track) {
        this.track = track;
        return this;
    }

    public MediaPlayerServiceModelBuilder setTrackIndex(int trackIndex) {
        this.trackIndex = trackIndex;
        return this;
    }

    public MediaPlayerServiceModelBuilder setPlaylist(List<MusicAlbumTrack> playlist) {
        this.playlist = new ArrayList<>(playlist);
        return this;
    }

    public MediaPlayerServiceModelBuilder setImage(ImageFromApi image) {
        this.image = image;
        return this;
    }

    public MediaPlayerServiceModelBuilder setPlaying(boolean playing) {
        this.playing = playing;
        return this;
    }

    public MediaPlayerServiceModelBuilder setPaused(boolean paused) {
        this.paused = paused;
        return this;
    }

    public MediaPlayerServiceModelBuilder setPreparing(boolean preparing) {
        this.preparing = preparing;
        return this;
    }

    public MediaPlayerServiceModelBuilder setWaiting(boolean waiting) {
        this.waiting = waiting;
        return this;
    }

    public MediaPlayerServiceModelBuilder setSeeking(boolean seeking) {
        this.seeking = seeking;
        return this;
    }

    public MediaPlayerServiceModelBuilder setDragSeek(boolean dragSeek) {
        this.dragSeek = dragSeek;
        return this;
    }

    public MediaPlayerServiceModelBuilder setSeekPosition(int seekPosition) {
        this.seekPosition = seekPosition;
        return this;
    }

    public MediaPlayerServiceModelBuilder setBuffered(int buffered) {
        this.buffered = buffered;
        return this;
    }

    public MediaPlayerServiceModelBuilder setDownloaded(boolean downloaded) {
        this.downloaded = downloaded;
        return this;
    }

    public MediaPlayerServiceModelBuilder setCompleted(boolean completed) {
        this.completed = completed;
        return this;
    }

    public MediaPlayerServiceModelBuilder setPlaytime(int playtime) {
        this.playtime = playtime;
        return this;
    }

    public MediaPlayerServiceModelBuilder setPlaytimeReported(boolean playtimeReported) {
        this.playtimeReported = playtimeReported;
        return this;
    }

    public MediaPlayerServiceModelBuilder setLastPlayTime(long lastPlayTime) {
        this.lastPlayTime = lastPlayTime;
        return this;
    }

    public MediaPlayerServiceModelBuilder setAutoNext(boolean autoNext) {
        this.autoNext = autoNext;
        return this;
    }

    public MediaPlayerServiceModelBuilder setShuffle(boolean shuffle) {
        this.shuffle = shuffle;
        return this;
    }

    public MediaPlayerServiceModelBuilder setRepeat(boolean repeat) {
        this.repeat = repeat;
        return this;
    }

    public MediaPlayerServiceModelBuilder setAudioFocus(int audioFocus) {
        this.audioFocus = audioFocus;
        return this;
    }
}
