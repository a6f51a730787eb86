package uk.co.valroro.messaging

/**
 * Whether the user may watch the live stream.
 */
enum class StreamAccess {
    allowed
}
