package uk.co.valroro.disciple.core.repository

/**
 * Why the live player failed: the user's connection, the stream itself, or anything else.
 */
sealed class ErrorType {
    object UserConnectivity : ErrorType()
    object StreamError : ErrorType()
    object Other : ErrorType()
}
