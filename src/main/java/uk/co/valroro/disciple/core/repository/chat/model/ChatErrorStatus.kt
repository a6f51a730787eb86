package uk.co.valroro.disciple.core.repository.chat.model

/**
 * Why joining the chat failed: it is full, the user is not a subscriber, or the connection failed.
 */
enum class ChatErrorStatus {
    full, notAllowedFreeUser, connectionError
}
