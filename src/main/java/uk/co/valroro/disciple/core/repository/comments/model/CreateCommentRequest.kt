package uk.co.valroro.disciple.core.repository.comments.model

/**
 * A new comment or reply, field for field as the request body sends it: images and videos hold
 * uploaded keys, gifIds the ids of gifProvider's GIFs, mentions the mentioned users' ids.
 */
data class CreateCommentRequest(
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
