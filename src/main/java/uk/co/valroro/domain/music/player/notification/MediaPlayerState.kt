package uk.co.valroro.domain.music.player.notification

/**
 * What the music player service is playing, as its screen and notification show it. Positions are
 * in milliseconds; trackIndex is 1-based.
 */
data class MediaPlayerState(
        val title: String,
        val subtitle: String,
        val imageUrl: String,
        val isPlaying: Boolean,
        val position: Int,
        val duration: Int,
        val hasPrevious: Boolean,
        val hasNext: Boolean,
        val repeat: Boolean,
        val minimalControls: Boolean,
        val trackIndex: Int,
        val trackId: Int,
        val albumId: String,
        val uri: String?,
        val nextUri: String?
)
