/*
 * Turns any Throwable into a Left holding a default BasicError, so a failed create-comment stream
 * ends as a value.
 */
package uk.co.valroro.disciple.core.repository.comments

import io.reactivex.functions.Function
import uk.co.valroro.disciple.core.kernel.Either
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.repository.comments.model.CreateCommentResponse

object CreateCommentEmptyErrorMapper : Function<Throwable, Either<BasicError, CreateCommentResponse>> {
    override fun apply(it: Throwable): Either<BasicError, CreateCommentResponse> {
        // The throwable is not kept in the error.
        return Either.Left(BasicError())
    }
}
