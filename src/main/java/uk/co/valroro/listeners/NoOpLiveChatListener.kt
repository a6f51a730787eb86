package uk.co.valroro.listeners

import uk.co.valroro.logging.Logger2
import uk.co.valroro.messaging.ChatStatus

/**
 * Stands in until a chat view attaches: the chat's events find no view, and are only logged.
 */
open class NoOpLiveChatListener : LiveChatListener {
    override fun onChatStatus(status: ChatStatus) = Logger2.debug("no chat view: status", status)
    override fun onChatArrived(message: String) = Logger2.debug("no chat view: message", message)
    override fun onEnableDisableChatBubbles(enable: Boolean) = Logger2.debug("no chat view: bubbles", enable)
}

typealias LiveChatListenerImpl = NoOpLiveChatListener
