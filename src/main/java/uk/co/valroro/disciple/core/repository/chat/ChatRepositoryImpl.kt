/*
 * Wraps a MessagingService behind the ChatRepository contract. Receiver registration, the string
 * stream and timeout signalling pass straight through to the service. Hubs are built over that
 * same service and are started or stopped only through their own subscribe calls.
 */
package uk.co.valroro.disciple.core.repository.chat

import io.reactivex.Observable
import uk.co.valroro.disciple.core.kernel.logger.DiscipleLogger
import uk.co.valroro.disciple.core.repository.ChatRepository
import uk.co.valroro.disciple.core.repository.chat.model.ChatHub
import uk.co.valroro.disciple.core.repository.chat.model.ChatHubImpl
import uk.co.valroro.disciple.core.service.messaging.MessagingService

class ChatRepositoryImpl<T>(
        private val discipleLogger: DiscipleLogger,
        private val messagingService: MessagingService<T>) : ChatRepository<T> {

    companion object {}

    override fun createChatHub(): ChatHub {
        // Returns a new ChatHubImpl on every call, and every hub shares this repository's logger
        // and messaging service.
        return ChatHubImpl<T>(discipleLogger, messagingService, 2000L)
    }

    override fun registerBroadcastReceiver(receiver: T) {
        messagingService.registerReceiver(receiver)
    }

    override fun stopChatHub(chatHub: ChatHub) {
        // Works on any ChatHub passed in, not only ones created here.
        chatHub.unsubscribeFromChat()
    }

    override fun startChatHub(chatHub: ChatHub) {
        chatHub.subscribeToChat()
    }

    override fun asObservable(): Observable<String> {
        return messagingService.asObservable()
    }

    override fun sendTimedOut() {
        messagingService.sendTimedOut()
    }

    override fun unregisterBroadcastReceiver(receiver: T) {
        messagingService.unregisterReceiver(receiver)
    }
}
