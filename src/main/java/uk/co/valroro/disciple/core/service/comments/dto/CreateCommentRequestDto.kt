package uk.co.valroro.disciple.core.service.comments.dto

/**
 * Body of a new comment or reply. images and videos hold uploaded keys, gifIds the ids of
 * gifProvider's GIFs, mentions the mentioned users' ids.
 */
class CreateCommentRequestDto(
    val subscriberOnly: Boolean,
    val mediaType: String?,
    val content: String?,
    val images: List<String>?,
    val videos: List<String>?,
    val gifIds: List<String>?,
    val gifProvider: String?,
    val stickerId: String?,
    val mentions: List<Long>?,
    val externalLinkUrl: String?
)
