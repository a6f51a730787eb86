package uk.co.valroro.disciple.core.service.comments.dto

/**
 * A sticker posted as a comment, with its png and webp renditions (either may be missing).
 */
class StickerDto(
    val id: Long = 0,
    val png: CommentImageVersionsDto? = null,
    val webp: CommentImageVersionsDto? = null
)
