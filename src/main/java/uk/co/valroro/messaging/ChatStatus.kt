package uk.co.valroro.messaging

/**
 * Where the user stands with a live stream's chat: joining, in, or kept out (the chat is full,
 * free users may not chat, or the connection failed).
 */
enum class ChatStatus {
    connecting,
    allowed,
    full,
    notAllowedFreeUser,
    connectionError
}
