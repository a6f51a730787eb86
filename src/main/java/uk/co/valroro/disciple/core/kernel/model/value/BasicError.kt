package uk.co.valroro.disciple.core.kernel.model.value

/**
 * A failure as the kernel passes it on: a code (an HTTP status, or -1 when there is none), a
 * message for the user and the throwable it came from, if any.
 */
data class BasicError(val code: Int = -1, val message: String = "", val throwable: Throwable? = null) {

    constructor(throwable: Throwable) : this(-1, throwable.localizedMessage ?: "", throwable)

    val cause: Throwable?
        get() = throwable

    // The message, under the name the dialogs read it by.
    val error: String
        get() = message

    companion object {
        // The same error under the field names some services use.
        operator fun invoke(errorCode: Int, errorMsg: String, error: Throwable?) = BasicError(errorCode, errorMsg, error)
    }
}
