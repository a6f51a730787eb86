package uk.co.valroro.disciple.core.service.comments.dto

/**
 * A video attached to a comment.
 */
class CommentVideoDto(
    val id: Long = 0,
    val versions: CommentVideoVersionsDto = CommentVideoVersionsDto(),
    val playlistUrl: String? = null,
    val checkForAd: Boolean = false,
    val thumbnailUrl: String? = null
)
