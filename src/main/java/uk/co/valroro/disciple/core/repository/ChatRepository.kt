/*
 * Contract for a chat backend, generic in the receiver type: receivers are registered, and hubs
 * are created, started and stopped. Incoming text is exposed as a string Observable.
 */
package uk.co.valroro.disciple.core.repository

import io.reactivex.Observable
import uk.co.valroro.disciple.core.repository.chat.model.ChatHub

interface ChatRepository<T> {

    fun registerBroadcastReceiver(receiver: T)

    fun unregisterBroadcastReceiver(receiver: T)

    fun startChatHub(chatHub: ChatHub)

    fun sendTimedOut()

    fun stopChatHub(chatHub: ChatHub)

    fun createChatHub(): ChatHub

    interface HistoryCallback {
        fun successCallback(channel: String, message: Any)
    }

    fun asObservable(): Observable<String>
}
