/*
 * Acts as an RxJava Function that turns any Throwable into a Left holding a new BasicError, typed
 * for single-Post results.
 */
package uk.co.valroro.disciple.core.repository.postsmapping

import io.reactivex.functions.Function
import uk.co.valroro.disciple.core.kernel.Either
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.repository.posts.model.entity.Post

internal object ErrorResultFactory : Function<Throwable, Either<BasicError, Post>> {
    override fun apply(error: Throwable): Either<BasicError, Post> {

        return Either.Left(BasicError())

    }
}
