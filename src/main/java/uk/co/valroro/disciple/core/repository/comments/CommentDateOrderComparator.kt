/*
 * Orders comments by the natural ordering of their createdAt values, so sorting with it puts lower
 * createdAt values first.
 */
package uk.co.valroro.disciple.core.repository.comments

import java.util.Comparator
import uk.co.valroro.disciple.core.repository.comments.model.Comment

object CommentDateOrderComparator : Comparator<Comment> {
    /**
     * Equal createdAt values compare as zero.
     */
    override fun compare(o1: Comment, o2: Comment) = o1.createdAt.compareTo(o2.createdAt)
}
