/*
 * Replaces any response, Left or Right, with Right holding the string given at construction.
 */
package uk.co.valroro.disciple.core.repository.comments

import io.reactivex.functions.Function
import okhttp3.ResponseBody
import uk.co.valroro.disciple.core.kernel.Either
import uk.co.valroro.disciple.core.kernel.model.value.BasicError

class ConstantStringMapper(private val value: String) :
    Function<Either<BasicError, ResponseBody>,Either.Right<String>>{
    /**
     * The input is never read, so its body is neither consumed nor closed here.
     */
    override fun apply(t: Either<BasicError, ResponseBody>): Either.Right<String> {
        return Either.Right(value)
    }
}
