package uk.co.valroro.disciple.core.service.posts.dto

/**
 * A video of a post.
 */
class VideoDto(
    val id: Long = 0,
    val versions: VideoVersionsDto = VideoVersionsDto(),
    val playlistUrl: String? = null,
    val checkForAd: Boolean = false,
    val thumbnailUrl: String? = null
)
