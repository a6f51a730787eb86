package uk.co.valroro.disciple.core.repository.commentreplies

import uk.co.valroro.disciple.core.repository.comments.model.CreateCommentRequest

/**
 * A comment as the user writes it: its text, a sticker, the tagged users and at most one
 * attachment (GIFs of a provider, uploaded images or uploaded videos).
 */
class CommentRequest(
        val body: String?,
        val stickerType: String?,
        val stickerId: String?,
        val taggedUserIds: List<Long>,
        val tags: List<String> = emptyList()
) {
    private var attachmentType: String? = null
    private var gifIds: List<String>? = null
    private var imageUrls: List<String>? = null
    private var videoUrls: List<String>? = null

    fun setAttachmentType(attachmentType: String) {
        this.attachmentType = attachmentType
    }

    fun setGifIds(gifIds: List<String>) {
        this.gifIds = gifIds
    }

    fun setImageUrls(imageUrls: List<String>) {
        this.imageUrls = imageUrls
    }

    fun setVideoUrls(videoUrls: List<String>) {
        this.videoUrls = videoUrls
    }

    val hasAttachment: Boolean
        get() = !imageUrls.isNullOrEmpty() || !videoUrls.isNullOrEmpty()

    // A sticker's type names the media; otherwise the attachment does, and without one it is text.
    private val mediaType: String
        get() = stickerType ?: when {
            !gifIds.isNullOrEmpty() -> "gif"
            !videoUrls.isNullOrEmpty() -> "video"
            !imageUrls.isNullOrEmpty() -> "image"
            else -> "text"
        }

    fun toCreateCommentRequest() = CreateCommentRequest(
            subscriberOnly = false,
            mediaType = mediaType,
            content = body,
            images = imageUrls,
            videos = videoUrls,
            gifIds = gifIds,
            gifProvider = attachmentType,
            stickerId = stickerId,
            mentions = taggedUserIds,
            externalLinkUrl = null)
}
