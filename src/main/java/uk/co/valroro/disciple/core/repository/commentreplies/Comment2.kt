package uk.co.valroro.disciple.core.repository.commentreplies

/**
 * The comment entity, under the name the replies use.
 */
typealias Comment2 = uk.co.valroro.disciple.core.repository.comments.model.Comment
