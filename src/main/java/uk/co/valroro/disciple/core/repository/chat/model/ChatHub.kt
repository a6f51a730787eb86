/*
 * Declares a chat session. join results in either a ChatErrorStatus or a Long, and sendMessage in
 * either a BasicError or a Boolean. chatMessages emits EndlessList values of ChatMessage, and
 * resetChat takes a channel name.
 */
package uk.co.valroro.disciple.core.repository.chat.model

import io.reactivex.Observable
import uk.co.valroro.disciple.core.kernel.Either
import uk.co.valroro.disciple.core.kernel.events.EndlessList
import uk.co.valroro.disciple.core.kernel.model.value.BasicError

interface ChatHub {
    fun join(): Observable<Either<ChatErrorStatus, Long>>
    fun sendMessage(message: String): Observable<Either<BasicError, Boolean>>

    fun subscribeToChat()
    fun unsubscribeFromChat()


    fun chatMessages(): Observable<EndlessList<ChatMessage>>

    fun resetChat(chatChannel: String)
}
