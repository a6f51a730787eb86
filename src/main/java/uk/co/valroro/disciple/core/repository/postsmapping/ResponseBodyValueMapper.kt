package uk.co.valroro.disciple.core.repository.postsmapping

import okhttp3.ResponseBody
import uk.co.valroro.disciple.core.kernel.Either
import uk.co.valroro.disciple.core.kernel.model.value.BasicError

internal class ResponseBodyValueMapper(private val value: String) {

    /**
     * Yields the string fixed at construction, wrapped as a Right, or passes a Left error through.
     */
    fun wrapValueString(response: Either<BasicError, ResponseBody>): Either<BasicError, String> =
            when (response) {
                is Either.Left -> response
                else -> Either.Right(value)
            }
}
