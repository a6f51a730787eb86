/*
 * Maps every Throwable passed to apply to a Left holding a new BasicError, typed for PostBatch
 * results; nothing from the throwable is kept.
 */
package uk.co.valroro.disciple.core.repository.postsmapping

import io.reactivex.functions.Function
import uk.co.valroro.disciple.core.kernel.Either
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.repository.posts.model.entity.PostBatch

internal object ErrorResultMapper : Function<Throwable, Either<BasicError, PostBatch>> {
    override fun apply(error: Throwable): Either<BasicError, PostBatch> {

        return Either.Left(BasicError())
    }

}
