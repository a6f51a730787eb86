package uk.co.valroro.disciple.core.repository.friendrequests.model.value

/**
 * Why a friend request failed, as SendRequestError reads it from the server's reply; NONE when
 * nothing tells.
 */
enum class ErrorCode {
    NONE,
    IGNORED,
    ALREADY_EXISTS,
    DISABLED,
    CANNOT_BE_ANONYMOUS,
    CANNOT_SEND_TO_ITSELF,
    ERROR_404,
    ERROR_400
}

/**
 * The screens name the error code the type of the send request error.
 */
typealias SendRequestErrorType = ErrorCode
