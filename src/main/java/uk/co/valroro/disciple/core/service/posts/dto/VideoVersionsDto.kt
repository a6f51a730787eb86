package uk.co.valroro.disciple.core.service.posts.dto

/**
 * A video's three qualities, all required.
 */
class VideoVersionsDto(
    val lowQuality: VideoVersionDto = VideoVersionDto(),
    val mediumQuality: VideoVersionDto = VideoVersionDto(),
    val highQuality: VideoVersionDto = VideoVersionDto()
)
