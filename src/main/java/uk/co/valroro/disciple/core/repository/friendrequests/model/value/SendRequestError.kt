/*
 * Turns a failed send-friend-request call into an app error code. On construction, the JSON error
 * body of an HTTP failure is parsed into MappedResponse. Both query methods then read the string
 * values in its fields map under the keys friend_request, user and sender. When the cause is not
 * an HttpException, or the body is not valid JSON, mappedResponse stays null.
 */
package uk.co.valroro.disciple.core.repository.friendrequests.model.value

import android.util.Log
import com.google.gson.Gson
import com.google.gson.JsonParseException
import retrofit2.HttpException
import uk.co.valroro.disciple.core.kernel.model.value.BasicError

class SendRequestError(val id: Long, val basicError: BasicError) {

    private val VALUE_IGNORED = "ignored"
    private val VALUE_DISABLED = "disabled"
    private val VALUE_ALREADY_EXISTS = "already_exists"
    private val VALUE_CANNOT_BE_ANONYMOUS = "cannot_be_anonymous"
    private val VALUE_CANNOT_SEND_TO_ITSELF = "cannot_send_to_itself"

    private val KEY_FRIEND_REQUEST = "friend_request"
    private val KEY_USER = "user"
    private val KEY_SENDER = "sender"

    var mappedResponse: MappedResponse? = null

    init {
        if(basicError.cause is HttpException){
            // The error body is read here once and reused for both logging and parsing.
            val errorBody = (basicError.cause as HttpException).response().errorBody()?.string()
            Log.e("XXX", "get message code ${(basicError.cause as HttpException).code()} ${(basicError.cause as HttpException).message()} $errorBody")
            // A JsonParseException leaves mappedResponse null, so callers fall back to
            // ErrorCode.NONE instead of crashing.
            mappedResponse = try {
                Gson().fromJson(errorBody, MappedResponse::class.java)
            } catch (e: JsonParseException) {
                null
            }
        }
    }

    /**
     * A missing friend_request key defaults to "", which never equals "ignored", so absent fields
     * yield false.
     */
    fun shouldOpenLanding(): Boolean {
        return with(mappedResponse?.fields){
            when {
                VALUE_IGNORED == this?.getOrDefault(KEY_FRIEND_REQUEST, "") -> true
                else -> false
            }
        }
    }

    /**
     * The checks run in order: friend_request values first, then user, then sender, then the HTTP
     * code. For example, fields {friend_request: "disabled", sender: "cannot_send_to_itself"} give
     * DISABLED. The 404 and 400 codes are reached only when fields parsed; a null mappedResponse
     * or fields map gives NONE even for a 404.
     */
    fun getMessageCode(): ErrorCode {
        return mappedResponse?.fields?.run {

            val requestError = this.getOrDefault(KEY_FRIEND_REQUEST, "")
            val userError = this.getOrDefault(KEY_USER, "")
            val senderError = this.getOrDefault(KEY_SENDER, "")

            when  {
                VALUE_IGNORED == requestError -> ErrorCode.IGNORED
                VALUE_ALREADY_EXISTS == requestError -> ErrorCode.ALREADY_EXISTS
                VALUE_DISABLED == requestError -> ErrorCode.DISABLED
                VALUE_CANNOT_BE_ANONYMOUS == userError -> ErrorCode.CANNOT_BE_ANONYMOUS
                VALUE_CANNOT_SEND_TO_ITSELF == senderError -> ErrorCode.CANNOT_SEND_TO_ITSELF
                basicError.code == 404 -> ErrorCode.ERROR_404
                basicError.code == 400 -> ErrorCode.ERROR_400
                else -> ErrorCode.NONE

            }
        } ?: ErrorCode.NONE
    }

}
