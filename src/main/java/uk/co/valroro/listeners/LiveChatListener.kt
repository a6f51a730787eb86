package uk.co.valroro.listeners

import uk.co.valroro.messaging.ChatStatus

/**
 * The chat side of a live stream.
 */
interface LiveChatListener {
    fun onChatStatus(status: ChatStatus)
    fun onChatArrived(message: String)
    fun onEnableDisableChatBubbles(enable: Boolean)

    // The same events as the stream's sources report them.

    fun onChatStatusChanged(status: ChatStatus) = onChatStatus(status)

    fun onChatMessage(message: String) = onChatArrived(message)

    fun setChatEnabled(enabled: Boolean) = onEnableDisableChatBubbles(enabled)
}
