package uk.co.valroro.disciple.core.repository.commentreplies

import uk.co.valroro.disciple.core.repository.comments.model.Comment

/**
 * One page of comments and the address of the next page, null on the last.
 */
class CommentsResponse(val comments: List<Comment>, val next: String?)
