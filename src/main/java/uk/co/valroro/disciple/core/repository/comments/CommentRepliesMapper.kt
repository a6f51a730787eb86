/*
 * Unwraps the replies response and rewraps it in Right, for use as an RxJava mapping step.
 */
package uk.co.valroro.disciple.core.repository.comments

import io.reactivex.functions.Function
import uk.co.valroro.disciple.core.kernel.Either
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.kernel.rightOrNull
import uk.co.valroro.disciple.core.repository.comments.model.CommentRepliesReponse

object CommentRepliesMapper :
    Function<Either<BasicError, CommentRepliesReponse>, Either<BasicError, CommentRepliesReponse>> {
    override fun apply(it: Either<BasicError, CommentRepliesReponse>): Either<BasicError, CommentRepliesReponse> {
        // If rightOrNull gives null, !! throws NullPointerException rather than passing a Left on,
        // so callers need a successful input.
        val commentReplies = it.rightOrNull()!!
        return Either.Right(commentReplies)
    }
}
