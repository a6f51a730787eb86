/*
 * Pairs a page of replies with a next cursor; hasNext requires it non-null and non-empty.
 */
package uk.co.valroro.disciple.core.repository.commentreplies

class CommentReplies(
        val replies:List<Comment2>,
        val next:String?
) {
    fun hasNext():Boolean {
        return next != null && next.isNotEmpty()
    }
}
