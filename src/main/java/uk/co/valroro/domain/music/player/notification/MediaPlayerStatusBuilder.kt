/*
 * Each setter stores one value and returns the same builder through apply, so calls chain. build
 * reads every field at the moment it is called into a MediaPlayerState. Fields never set keep
 * their defaults of empty string, zero, false or null, and the builder can be built again after
 * more setters.
 */
package uk.co.valroro.domain.music.player.notification

/**
 * Collects the player service's state for a MediaPlayerState. A track with an alternative info
 * shows its alternative image, when it has one; a single track gets the minimal controls.
 */
class MediaPlayerStatusBuilder {
    private var trackName = ""
    private var albumName = ""
    private var imageUrl = ""
    private var alternativeImageUrl = ""
    /**
     * Only decides which image build picks; the track and album names are used as given either
     * way.
     */
    private var alternativeInfo = false
    private var playing = false
    /**
     * Held as a Long because setPosition takes one; build narrows it with toInt, so 5000L becomes
     * 5000.
     */
    private var position = 0L
    private var duration = 0
    private var hasPrevious = false
    private var hasNext = false
    private var repeat = false
    private var singleTrack = false
    private var trackIndex = 0
    private var trackId = 0
    private var albumId = ""
    /**
     * uri and nextUri stay null unless set, and build passes them on as they are.
     */
    private var uri: String? = null
    private var nextUri: String? = null

    fun setTrackName(trackName: String) = apply { this.trackName = trackName }
    fun setAlbumName(albumName: String) = apply { this.albumName = albumName }
    fun setImageUrl(imageUrl: String) = apply { this.imageUrl = imageUrl }
    fun setAlternativeImageUrl(alternativeImageUrl: String) = apply { this.alternativeImageUrl = alternativeImageUrl }
    fun setAlternativeInfo(alternativeInfo: Boolean) = apply { this.alternativeInfo = alternativeInfo }
    fun setPlaying(playing: Boolean) = apply { this.playing = playing }
    fun setPosition(position: Long) = apply { this.position = position }
    fun setDuration(duration: Int) = apply { this.duration = duration }
    fun setHasPrevious(hasPrevious: Boolean) = apply { this.hasPrevious = hasPrevious }
    fun setHasNext(hasNext: Boolean) = apply { this.hasNext = hasNext }
    fun setRepeat(repeat: Boolean) = apply { this.repeat = repeat }
    fun setSingleTrack(singleTrack: Boolean) = apply { this.singleTrack = singleTrack }
    fun setTrackIndex(trackIndex: Int) = apply { this.trackIndex = trackIndex }
    fun setTrackId(trackId: Int) = apply { this.trackId = trackId }
    fun setAlbumId(albumId: String) = apply { this.albumId = albumId }
    fun setUri(uri: String?) = apply { this.uri = uri }
    fun setNextUri(nextUri: String?) = apply { this.nextUri = nextUri }

    /**
     * Image choice, worked: alternativeInfo true and alternativeImageUrl "x.jpg" gives "x.jpg".
     * alternativeInfo true with alternativeImageUrl still empty, or alternativeInfo false, falls
     * back to imageUrl.
     */
    fun build() = MediaPlayerState(
            title = trackName,
            subtitle = albumName,
            imageUrl = if (alternativeInfo && alternativeImageUrl.isNotEmpty()) alternativeImageUrl else imageUrl,
            isPlaying = playing,
            position = position.toInt(),
            duration = duration,
            hasPrevious = hasPrevious,
            hasNext = hasNext,
            repeat = repeat,
            minimalControls = singleTrack,
            trackIndex = trackIndex,
            trackId = trackId,
            albumId = albumId,
            uri = uri,
            nextUri = nextUri)
}
