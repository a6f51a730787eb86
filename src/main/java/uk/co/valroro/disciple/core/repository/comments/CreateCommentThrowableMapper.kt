/*
 * Turns any Throwable into a Left BasicError that keeps the throwable, so a failed create-comment
 * stream ends as a value.
 */
package uk.co.valroro.disciple.core.repository.comments

import io.reactivex.functions.Function
import uk.co.valroro.disciple.core.kernel.Either
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.repository.comments.model.CreateCommentResponse

object CreateCommentThrowableMapper :
    Function<Throwable, Either<BasicError, CreateCommentResponse>> {
    override fun apply(it: Throwable): Either<BasicError, CreateCommentResponse> {
        // Stored as throwable so later handling can inspect the cause.
        return Either.Left(BasicError(throwable = it))
    }
}
