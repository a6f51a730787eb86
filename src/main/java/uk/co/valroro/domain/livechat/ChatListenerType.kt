package uk.co.valroro.domain.livechat

/**
 * How a chat list is shown: CHAT is the viewer's own chat, INCOMING the messages that reach the
 * broadcasting artist (shown as bubbles, without loaders).
 */
enum class ChatListenerType {
    CHAT,
    INCOMING
}
