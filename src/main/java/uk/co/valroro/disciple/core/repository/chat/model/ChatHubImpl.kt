/*
 * Manages one chat session through a messaging service. join creates the session on an IO thread,
 * stores its id and starts a periodic heartbeat for it, and sendMessage then uses that stored id.
 * Live messages reach a listener registered by subscribeToChat, while resetChat clears the message
 * list and refills it from channel history; chatMessages exposes that list's published stream.
 * unsubscribeFromChat stops the heartbeat and removes the listener and channel subscriptions.
 */
package uk.co.valroro.disciple.core.repository.chat.model

import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import org.json.JSONArray
import org.json.JSONException
import uk.co.valroro.disciple.core.kernel.Either
import uk.co.valroro.disciple.core.kernel.events.EndlessList
import uk.co.valroro.disciple.core.kernel.events.EndlessListManager
import uk.co.valroro.disciple.core.kernel.events.EndlessListManagerImpl
import uk.co.valroro.disciple.core.kernel.logger.DiscipleLogger
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.repository.ChatRepository
import uk.co.valroro.disciple.core.repository.MessageListener
import uk.co.valroro.disciple.core.service.messaging.MessagingService
import uk.co.valroro.disciple.core.service.messaging.dto.ChannelDto

class ChatHubImpl<T>(
        val discipleLogger: DiscipleLogger,
        val messagingService: MessagingService<T>,
        private val heartBeatMs: Long) : ChatHub {

    private var heartBeat: Disposable? = null
    /**
     * Stays 0 until a join succeeds; join overwrites it each time and sendMessage reads it.
     */
    private var sessionId: Long = 0
    val chatList: EndlessListManager<ChatMessage> = EndlessListManagerImpl()
    private val chatIncomingMessage = PublishSubject.create<ChatMessage>()

    override fun chatMessages(): Observable<EndlessList<ChatMessage>> = chatList.publishList

    companion object

    private val messageListener = object : MessageListener {

        override fun onMessage(message: String) {
            // Each incoming string becomes a one-element batch for appendBeginning, while history
            // batches go through append.
            val messages = listOf(ChatMessage.fromJson(message))
            chatList.appendBeginning(0, messages)
        }
    }


    override fun resetChat(chatChannel: String) {
        // The list is cleared before history is requested, so the fetched batch is not mixed with
        // earlier entries.
        chatList.reset()
        messagingService.history(chatChannel, false, object : ChatRepository.HistoryCallback {
            override fun successCallback(channel: String, message: Any) {

                try {
                    // The history payload's first element holds the message array.
                    val json = (message as JSONArray).getJSONArray(0)
                    val messages = mutableListOf<ChatMessage>()
                    // The loop walks from the last index down to 0, so for three entries the batch
                    // holds indices 2, 1, 0 in that order.
                    for (i in json.length() - 1 downTo 0) {
                        messages.add(ChatMessage.fromJson(json[i].toString()))
                    }
                    // The batch is appended only after every entry parses; a JSONException from
                    // any entry skips the append, so none of that history is added.
                    chatList.append(messages)


                } catch (ex: JSONException) {
                    discipleLogger.logException("ChatRepositoryImpl", ex)
                }
            }
        })

    }

    override fun join(): Observable<Either<ChatErrorStatus, Long>> =
            messagingService.createChatSession()
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .map {
                        it.fold(
                                {
                                    // Map the error fields of the response to a chat status
                                    Either.Left(when {
                                        // The session error is checked first, so if both fields
                                        // are set the result is full.
                                        it.errorFor("chat_session") == "unavailable" -> ChatErrorStatus.full
                                        it.errorFor("user") == "must_be_premium" -> ChatErrorStatus.notAllowedFreeUser
                                        else -> ChatErrorStatus.connectionError
                                    })
                                },
                                {
                                    // A missing session or id yields 0, and the heartbeat is still
                                    // started for it.
                                    sessionId = it.chatSession?.id?: 0
                                    discipleLogger.logMessage("ChatHub", "NewChatSession : $sessionId")
                                    // Each successful emission restarts the heartbeat as a side
                                    // effect of map, on the IO scheduler.
                                    startHeartbeat(sessionId)
                                    Either.Right(sessionId)
                                })
                    }

    override fun sendMessage(message: String): Observable<Either<BasicError, Boolean>> {
        // Uses whatever sessionId is current when called.
        return messagingService.sendMessage(sessionId, message)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
    }

    fun startHeartbeat(chatSessionId: Long) {
        heartBeat?.dispose()
        // Observable.interval emits every heartBeatMs, so a heartbeat is sent each period;
        // disposing the previous one first leaves at most one running.
        heartBeat = Observable.interval(heartBeatMs, TimeUnit.MILLISECONDS)
                .flatMap {
                    // interval's first tick comes only after one full heartBeatMs, and flatMap
                    // lets heartbeat calls overlap instead of queueing.
                    discipleLogger.logMessage("ChatHub", "Heartbeat for : ${chatSessionId}")
                    messagingService.chatHeartbeat(chatSessionId)
                }
                .subscribe()
    }

    override fun subscribeToChat() {
        // The control and presence channels are subscribed before the chat listener is registered.
        messagingService.subscribeToChannelOnce(ChannelDto.CONTROL)
        messagingService.subscribeToChannelOnce(ChannelDto.PRESENCE)
        messagingService.subscribeToChatChannel(messageListener)
    }

    override fun unsubscribeFromChat() {
        heartBeat?.dispose()
        // Clearing the field makes a later startHeartbeat's dispose a no-op.
        heartBeat = null
        messagingService.unsubscribePresence(ChannelDto.CONTROL)
        messagingService.unsubscribeFromChat(messageListener)
        messagingService.unsubscribePresence(ChannelDto.PRESENCE)
    }
}
