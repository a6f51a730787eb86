/*
 * Maps a successful comment response from the service into a domain Comment marked as not
 * highlighted, wrapping it back in Right for an RxJava chain.
 */
package uk.co.valroro.disciple.core.repository.comments

import io.reactivex.functions.Function
import uk.co.valroro.disciple.core.kernel.Either
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.kernel.rightOrNull
import uk.co.valroro.disciple.core.repository.comments.model.Comment
import uk.co.valroro.disciple.core.repository.comments.converters.CommentsConverter
import uk.co.valroro.disciple.core.service.comments.dto.CommentResponseDto

object CommentUnhighlightMapper :
    Function<Either<BasicError, CommentResponseDto>, Either<BasicError, Comment>> {
    override fun apply(it: Either<BasicError, CommentResponseDto>): Either<BasicError, Comment> {
        // If rightOrNull gives null, the !! throws NullPointerException instead of returning a
        // Left.
        val dto = it.rightOrNull()!!

        val comment = CommentsConverter.convertComment(dto.comment)
        // Set after conversion, so it overrides whatever highlight state the converter produced.
        comment.setIsHighlighted(false)

        return Either.Right(comment)
    }
}
