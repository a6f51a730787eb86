package uk.co.valroro.disciple.core.service.comments.dto

/**
 * A video's qualities; each may be missing.
 */
class CommentVideoVersionsDto(
    val lowQuality: CommentVideoVersionDto? = null,
    val mediumQuality: CommentVideoVersionDto? = null,
    val highQuality: CommentVideoVersionDto? = null
)
