/*
 * Declares a messaging contract for chat and live streams that also acts as a MessageDispatcher of
 * T. Request-style calls return an Observable of Either, with a BasicError on one side and the
 * result on the other. Channel work is addressed either by a ChannelDto or by a raw channel name.
 */
package uk.co.valroro.disciple.core.service.messaging

import io.reactivex.Observable
import uk.co.valroro.disciple.core.kernel.Either
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.repository.ChatRepository.HistoryCallback
import uk.co.valroro.disciple.core.repository.MessageListener
import uk.co.valroro.disciple.core.repository.chat.dispatcher.MessageDispatcher
import uk.co.valroro.disciple.core.service.messaging.dto.ChannelDto
import uk.co.valroro.disciple.core.service.messaging.dto.ChatSessionResponseDto
import uk.co.valroro.disciple.core.service.messaging.dto.LiveStreamStateDto

interface MessagingService<T> : MessageDispatcher<T> {
    fun createChatSession(): Observable<Either<BasicError, ChatSessionResponseDto>>
    fun asObservable(): Observable<String>
    fun chatHeartbeat(id: Long): Observable<Either<BasicError, Boolean>>
    /**
     * The result is an Either holding a BasicError or a Boolean for the given session id.
     */
    fun sendMessage(session: Long, message: String): Observable<Either<BasicError, Boolean>>

    fun subscribeToChatChannel(chatMessageListener: MessageListener)
    fun getLiveStreamState(): LiveStreamStateDto
    /**
     * The chat session timed out: the live stream counts as off.
     */
    fun sendTimedOut()

    fun publish(channel: ChannelDto, message: String)
    fun presence(channel: ChannelDto): Observable<Int>
    fun hereNow(channel: ChannelDto): Observable<Int>

    fun unsubscribeFromChat(messageListener: MessageListener)
    /**
     * This overload takes an explicit channel name alongside the ChannelDto, while the one below
     * takes only the ChannelDto.
     */
    fun subscribeToChannel(channelName: String, channel: ChannelDto)
    fun unsubscribe(channelName: String)
    fun unsubscribePresence(channel: ChannelDto)
    fun notifyStreamFinish()

    fun subscribeToChannel(channel: ChannelDto)

    fun subscribeToChannelOnce(channel: ChannelDto)
    /**
     * History comes back through the callback rather than an Observable, and reverse chooses the
     * order.
     */
    fun history(channelName: String, reverse: Boolean, callback: HistoryCallback)

}
