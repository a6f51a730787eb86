package uk.co.valroro.model

import retrofit.RetrofitError

/**
 * An error body, {"errors": {"<field>": "<code>"}}, e.g. {"email": "not_available"}.
 */
class ErrorResponse(val errors: Map<String, String>) {

    override fun toString() = errors.toString()

    companion object {
        /**
         * Null when the error has no body or the body is not an error response.
         */
        fun fromRetrofitError(error: RetrofitError): ErrorResponse? =
            try {
                error.getBodyAs(ErrorResponse::class.java) as ErrorResponse?
            } catch (e: RuntimeException) {
                null
            }
    }
}
