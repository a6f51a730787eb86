/*
 * Bundles a created comment with an optional owner id, a replies page and an attachment flag.
 */
package uk.co.valroro.disciple.core.repository.commentreplies

data class CreateCommentResponse2

(
        val comment: Comment2,
        var ownerCommentId: Long? = -1,
        var repliesResponse: CommentReplies? = null,
        var hasAttachment: Boolean? = false
) {
    // Labels the output CreateCommentResponse, without the trailing 2, and lists all four
    // properties.
    override fun toString(): String {
        return "CreateCommentResponse(comment=" + comment + ", ownerCommentId=" + ownerCommentId +
                ", repliesResponse=" + repliesResponse + ", hasAttachment=" + hasAttachment + ")"
    }
}
