package uk.co.valroro.disciple.core.service.comments.dto

import org.joda.time.DateTime

/**
 * A comment or a reply as the server sends it. Lists left out of the JSON read empty.
 */
class CommentDto(
    val id: Long = 0,
    val sticker: StickerDto? = null,
    val repliesCount: Int = 0,
    val author: CommentAuthorDto = CommentAuthorDto(),
    val content: String? = null,
    val publishedAt: DateTime? = null,
    val liked: Boolean = false,
    val likesCount: Int = 0,
    val images: List<CommentImageVersionsDto> = emptyList(),
    val videos: List<CommentVideoDto> = emptyList(),
    val gifs: List<CommentWallGifDto> = emptyList(),
    val mediaType: String? = null,
    val aspectRatio: Float? = null,
    val mentions: List<CommentMentionDto> = emptyList(),
    val hashtags: List<CommentHashtagDto> = emptyList(),
    val externalLinks: List<CommentExternalLinkDto> = emptyList()
)
