package uk.co.valroro.disciple.core.repository.comments.model

/**
 * A page of replies to a comment and the address of the next page, null or empty on the last.
 */
class CommentRepliesReponse(val replies: List<Comment>, val next: String?) {
    val hasNext: Boolean
        get() = !next.isNullOrEmpty()
}
