package uk.co.valroro.disciple.core.kernel.model.value

import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.google.gson.annotations.SerializedName
import retrofit2.HttpException

/**
 * A failure as the kernel passes it on: a code (an HTTP status, or -1 when there is none), a
 * message for the user and the throwable it came from, if any.
 */
data class BasicError(val code: Int = -1, val message: String = "", val throwable: Throwable? = null) {

    constructor(throwable: Throwable) : this(-1, throwable.localizedMessage ?: "", throwable)

    val cause: Throwable?
        get() = throwable

    /**
     * The error the server gave for one field of the request, as in {"errors": {"user":
     * "must_be_premium"}}; null when there is none or the failure was not an HTTP error.
     */
    fun errorFor(field: String): String? = fields[field]

    private val fields: Map<String, String> by lazy {
        try {
            val body = (throwable as? HttpException)?.response()?.errorBody()?.string()
            Gson().fromJson(body, ErrorFields::class.java)?.fields.orEmpty()
        } catch (e: JsonParseException) {
            emptyMap<String, String>()
        }
    }

    private class ErrorFields(@SerializedName("errors") val fields: Map<String, String>? = null)

    // The message, under the name the dialogs read it by.
    val error: String
        get() = message

    companion object {
        // The same error under the field names some services use.
        operator fun invoke(errorCode: Int, errorMsg: String, error: Throwable?) = BasicError(errorCode, errorMsg, error)
    }
}
