package uk.co.valroro.disciple.core.repository.comments.model

/**
 * The comment the server created. One with an attachment is still uploading it, so it is shown
 * only once that is done; ownerCommentId is the comment a reply answers.
 */
data class CreateCommentResponse(
        val comment: Comment,
        var ownerCommentId: String? = null,
        var replies: CommentRepliesReponse? = null,
        var hasAttachment: Boolean? = false
) {
    val commentId: String
        get() = comment.id

    val uploading: Boolean
        get() = hasAttachment == true
}
