package uk.co.valroro.disciple.core.service.comments.dto

/**
 * Body of a report on a comment; the comment's id also names the address it is sent to.
 */
class ReportCommentRequestDto(
    private val commentId: String,
    val reason: String?
) {
    fun getCommentId() = commentId
}
