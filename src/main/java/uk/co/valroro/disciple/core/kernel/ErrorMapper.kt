package uk.co.valroro.disciple.core.kernel

import retrofit2.HttpException
import uk.co.valroro.disciple.core.kernel.model.value.BasicError

/**
 * Turns a failure into a BasicError. An HTTP error keeps its status code, so callers can tell a
 * 404 from a 400; any other failure gets -1.
 */
object ErrorMapper {
    fun map(throwable: Throwable): BasicError =
        if (throwable is HttpException) {
            BasicError(throwable.code(), throwable.message(), throwable)
        } else {
            BasicError(-1, throwable.localizedMessage ?: "", throwable)
        }
}
