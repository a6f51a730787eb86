/*
 * Connects a PubNub client to the app and counts subscriptions per channel name in subChannels, so
 * the client subscribes on the first request for a name and unsubscribes when the count drops back
 * to zero. Connection events and messages become local broadcasts tagged with a ChannelDto and a
 * MessageMethodsDto. Control-channel text also drives a live-stream state that is saved to
 * AppPreferences and LocalDataStorage and replayed through controlMessageSubject. Chat messages
 * fan out to the MessageListeners held by chatCallback, presence and hereNow return occupancy
 * counts observed on the main thread, and chat HTTP calls go straight to ChatService.
 */
package uk.co.valroro.disciple.backend.service.messaging

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.support.v4.content.LocalBroadcastManager
import android.util.Log
import com.pubnub.api.Callback
import com.pubnub.api.PubnubError
import com.pubnub.api.PubnubException
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import org.json.JSONObject
import uk.co.valroro.disciple.backend.service.messaging.dispatcher.AndroidMessageDispatcher
import uk.co.valroro.disciple.core.kernel.DataProvider
import uk.co.valroro.disciple.core.kernel.Either
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.repository.ChatRepository.HistoryCallback
import uk.co.valroro.disciple.core.repository.MessageListener
import uk.co.valroro.disciple.core.service.auth.LocalDataStorage
import uk.co.valroro.disciple.core.service.messaging.ChatService
import uk.co.valroro.disciple.core.service.messaging.MessagingService
import uk.co.valroro.disciple.core.service.messaging.dto.ChannelDto
import uk.co.valroro.disciple.core.service.messaging.dto.ChatMessageRequestDto
import uk.co.valroro.disciple.core.service.messaging.dto.ChatSessionResponseDto
import uk.co.valroro.disciple.core.service.messaging.dto.LiveStreamStateDto
import uk.co.valroro.disciple.core.service.messaging.dto.MessageMethodsDto
import uk.co.valroro.disciple.core.service.messaging.dto.PubnubChannelNamesDto

/**
 * Channel names come from pubnubChannelNamesProvider when it has data; otherwise getChannelName
 * falls back to fixed names.
 */
class MessagingServicePubnub(
        val context: Context,
        val chatService: ChatService,
        private val pubnubFactory: PubNubFactory,
        private val localDataStorage: LocalDataStorage,
        val pubnubChannelNamesProvider: DataProvider<PubnubChannelNamesDto>
) : AndroidMessageDispatcher, MessagingService<BroadcastReceiver> {

    /**
     * Lazy, so the PubNub client is created on first use by a subscribe, publish, presence,
     * hereNow or history call rather than at construction.
     */
    private val pubnub by lazy { pubnubFactory.create() }

    /**
     * Maps each channel name to the number of subscribe requests not yet matched by an
     * unsubscribe; only a change from 0 to 1 or from 1 to 0 reaches the PubNub client.
     */
    private val subChannels = HashMap<String, Int>()

    override val broadcastManager by lazy { LocalBroadcastManager.getInstance(context) }

    /**
     * Set by Streaming|, BeginStreaming, EndStream and notifyStreamFinish; once it is true,
     * Viewers: messages no longer change the in-memory state.
     */
    private var hasBeenStreaming = false

    /**
     * Returned by getLiveStreamState and copied to localDataStorage after every control message.
     */
    private var liveStreamState: LiveStreamStateDto = LiveStreamStateDto.OFF

    /**
     * A BehaviorSubject, so a new observer gets the most recent control text at once and then
     * every later one.
     */
    private val controlMessageSubject = BehaviorSubject.create<String>()

    /**
     * These three members delegate to the default implementations in AndroidMessageDispatcher,
     * which use broadcastManager.
     */
    override fun registerReceiver(receiver: BroadcastReceiver) = super<AndroidMessageDispatcher>.registerReceiver(receiver)

    override fun sendBroadcast(channel: ChannelDto, method: MessageMethodsDto, message: String, success: Boolean) = super<AndroidMessageDispatcher>.sendBroadcast(channel, method, message, success)

    override fun unregisterReceiver(receiver: BroadcastReceiver) = super<AndroidMessageDispatcher>.unregisterReceiver(receiver)

    /**
     * Control texts are pushed from PubNub callbacks and delivered to observers on the Android
     * main thread.
     */
    override fun asObservable(): Observable<String> {
        return controlMessageSubject.observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * One class serves both LIVESTREAM and PRESENCE; each instance tags its broadcasts with the
     * ChannelDto it was built with. Incoming messages are logged and not broadcast.
     */
    inner class OtherCallback(val channel: ChannelDto) : Callback() {
        override fun connectCallback(channelName: String?, message: Any?) {
            Log.d("MessagingPubnub", "SUBSCRIBE : CONNECT on channel:$channelName : " + message!!.javaClass + " : " + message.toString())
            sendBroadcast(channel, MessageMethodsDto.CONTROL_CONNECTED, "", true)
        }

        override fun disconnectCallback(channelName: String?, message: Any?) {
            Log.d("MessagingPubnub", "SUBSCRIBE : DISCONNECT on channel:$channelName : " + message!!.javaClass + " : " + message.toString())
            sendBroadcast(channel, MessageMethodsDto.CONTROL_DISCONNECTED, "", true)

        }

        /**
         * A reconnect is broadcast as CONTROL_CONNECTED, so receivers handle it the same way as a
         * first connect.
         */
        override fun reconnectCallback(channelName: String?, message: Any?) {
            Log.d("MessagingPubnub", "SUBSCRIBE : RECONNECT on channel:$channelName : " + message!!.javaClass + " : " + message.toString())
            sendBroadcast(channel, MessageMethodsDto.CONTROL_CONNECTED, "", true)

        }

        override fun successCallback(channelName: String?, message: Any?) {
            val text = message!!.toString()
            Log.d("MessagingPubnub", "SUBSCRIBE : $channel : $channelName : $text")

            Log.d("MessagingPubnub", "Message: $text Channel: $channelName")
        }

        /**
         * Only error code 100 calls disconnectAndResubscribe on the shared client; every other
         * error is logged and nothing more.
         */
        override fun errorCallback(channel: String, error: PubnubError) {
            Log.d("MessagingPubnub", "SUBSCRIBE : ERROR on channel $channel : $error")
            if (error.errorCode == 100) {
                pubnub.disconnectAndResubscribe()
            }
        }
    }

    /**
     * Handles the preview-card channel; unlike OtherCallback, it forwards each message's text to
     * receivers as PREVIEW_CARD_RECEIVE.
     */
    private val previewCallback = object : Callback() {
        override fun connectCallback(channel: String?, message: Any?) {
            Log.d("MessagingPubnub", "SUBSCRIBE : CONNECT on channel:$channel : "
                    + message!!.javaClass + " : " + message.toString())
            sendBroadcast(ChannelDto.PREVIEW_CARD, MessageMethodsDto.CONTROL_CONNECTED, "", true)
        }

        override fun disconnectCallback(channel: String?, message: Any?) {
            Log.d("MessagingPubnub", "SUBSCRIBE : DISCONNECT on channel:$channel : " + message!!.javaClass + " : " + message.toString())
            sendBroadcast(ChannelDto.PREVIEW_CARD, MessageMethodsDto.CONTROL_DISCONNECTED, "", true)
        }

        override fun reconnectCallback(channel: String?, message: Any?) {
            Log.d("MessagingPubnub", "SUBSCRIBE : RECONNECT on channel:$channel : " + message!!.javaClass + " : " + message.toString())
            sendBroadcast(ChannelDto.PREVIEW_CARD, MessageMethodsDto.CONTROL_CONNECTED, "", true)
        }

        override fun successCallback(channel: String?, message: Any?) {
            val text = message!!.toString()
            Log.d("MessagingPubnub", "SUBSCRIBE : ${ChannelDto.PREVIEW_CARD} : $channel : $text")
            Log.d("MessagingPubnub", "Message: $text Channel: $channel")

            sendBroadcast(ChannelDto.PREVIEW_CARD, MessageMethodsDto.PREVIEW_CARD_RECEIVE, text, true)
        }

        override fun errorCallback(channel: String, error: PubnubError) {
            Log.d("MessagingPubnub", "SUBSCRIBE : ERROR on channel $channel : $error")
            if (error.errorCode == 100) {
                pubnub.disconnectAndResubscribe()
            }
        }
    }

    /**
     * Two separate instances, so a LIVESTREAM event is never broadcast under PRESENCE and the
     * reverse.
     */
    private val liveCallback = OtherCallback(ChannelDto.LIVESTREAM)
    private val presenceCallback = OtherCallback(ChannelDto.PRESENCE)

    /**
     * A single instance keeps the list of chat listeners, so every chat subscriber shares one
     * PubNub subscription.
     */
    private val chatCallback = ChatCallback()

    private val controlCallback = object : Callback() {
        override fun connectCallback(channel: String?, message: Any?) {
            Log.d("MessagingPubnub", "SUBSCRIBE : CONNECT on channel:$channel : " + message!!.javaClass + " : " + message.toString())
            sendBroadcast(ChannelDto.CONTROL, MessageMethodsDto.CONTROL_CONNECTED, "", true)
        }

        override fun disconnectCallback(channel: String?, message: Any?) {
            Log.d("MessagingPubnub", "SUBSCRIBE : DISCONNECT on channel:$channel : " + message!!.javaClass + " : " + message.toString())
            sendBroadcast(ChannelDto.CONTROL, MessageMethodsDto.CONTROL_DISCONNECTED, "", true)
        }

        override fun reconnectCallback(channel: String?, message: Any?) {
            Log.d("MessagingPubnub", "SUBSCRIBE : RECONNECT on channel:$channel : " + message!!.javaClass + " : " + message.toString())
            sendBroadcast(ChannelDto.CONTROL, MessageMethodsDto.CONTROL_CONNECTED, "", true)
        }

        // Each message first goes to controlMessageSubject in raw form, whether or not it matches
        // a known command below.
        override fun successCallback(channel: String?, message: Any?) {

            val text = message!!.toString()
            Log.d("MessagingPubnub", "SUBSCRIBE : ${ChannelDto.CONTROL} : $channel : $text")

            Log.d("MessagingPubnub", "Message: $text Channel: $channel")
            controlMessageSubject.onNext(text)

            when {
                // Only this branch and the Viewers: branch pass the whole text on to receivers;
                // the others broadcast an empty message.
                text.startsWith("Streaming|") -> {
                    liveStreamState = LiveStreamStateDto.LIVE
                    AppPreferences.saveStreamState(context, LiveStreamStateDto.LIVE.name)
                    sendBroadcast(ChannelDto.CONTROL, MessageMethodsDto.CONTROL_STREAMING, text, true)
                    hasBeenStreaming = true
                }
                text.startsWith("BeginStreaming") -> {
                    liveStreamState = LiveStreamStateDto.LIVE
                    AppPreferences.saveStreamState(context, LiveStreamStateDto.LIVE.name)
                    sendBroadcast(ChannelDto.CONTROL, MessageMethodsDto.CONTROL_BEGINSTREAM, "", true)
                    hasBeenStreaming = true
                }
                // EndStream sets hasBeenStreaming, while FinishedStreaming and RestartedStreaming
                // leave it as it is.
                text == "EndStream" -> {
                    liveStreamState = LiveStreamStateDto.OFF
                    AppPreferences.saveStreamState(context, LiveStreamStateDto.OFF.name)
                    sendBroadcast(ChannelDto.CONTROL, MessageMethodsDto.CONTROL_ENDSTREAM, "", true)
                    hasBeenStreaming = true
                }
                text == "FinishedStreaming" -> {
                    liveStreamState = LiveStreamStateDto.OFF
                    AppPreferences.saveStreamState(context, LiveStreamStateDto.OFF.name)
                    sendBroadcast(ChannelDto.CONTROL, MessageMethodsDto.CONTROL_FINISHEDSTREAMING, "", true)
                }
                text == "RestartedStreaming" -> {
                    liveStreamState = LiveStreamStateDto.STANDBY
                    AppPreferences.saveStreamState(context, LiveStreamStateDto.STANDBY.name)
                    sendBroadcast(ChannelDto.CONTROL, MessageMethodsDto.CONTROL_RESTARTEDSTREAMING, "", true)
                }
                text.startsWith("Viewers:") -> {
                    // "Viewers:" is 8 characters, so LIVE needs at least 9 characters after it: a
                    // 16-character text such as "Viewers:12345678" gives STANDBY, and a
                    // 17-character one gives LIVE.
                    val newState = if (text.length > 16) LiveStreamStateDto.LIVE else LiveStreamStateDto.STANDBY
                    // AppPreferences always gets the new state, but the in-memory state takes it
                    // only while it is OFF and no stream event has been seen. The two stores can
                    // therefore disagree after a stream has run.
                    AppPreferences.saveStreamState(context, newState.name)
                    if (liveStreamState == LiveStreamStateDto.OFF && !hasBeenStreaming) {
                        liveStreamState = newState
                    }
                    sendBroadcast(ChannelDto.CONTROL, MessageMethodsDto.CONTROL_VIEWERS, text, true)
                }
                text == "PreparingStream" -> {
                    liveStreamState = LiveStreamStateDto.STANDBY
                    AppPreferences.saveStreamState(context, LiveStreamStateDto.STANDBY.name)
                    sendBroadcast(ChannelDto.CONTROL, MessageMethodsDto.CONTROL_PREPARING_STREAMING, "", true)
                }
            }

            // Runs for every control message, so localDataStorage keeps the same value as
            // liveStreamState, not the value just written to AppPreferences.
            localDataStorage.saveLiveStreamState(liveStreamState.name)
        }

        override fun errorCallback(channel: String, error: PubnubError) {
            Log.d("MessagingPubnub", "SUBSCRIBE : ERROR on channel $channel : $error")
            if (error.errorCode == 100) {
                pubnub.disconnectAndResubscribe()
            }
        }
    }

    /**
     * Nested, not inner, so it holds no reference to the service. Messages that are not Strings
     * reach no listener.
     */
    class ChatCallback : Callback() {
        val cb = mutableListOf<MessageListener>()
        override fun successCallback(channel: String?, message: Any?) {
            for (messageListener in cb) {
                if (message is String)
                    messageListener.onMessage(message)
            }
        }

    }

    /**
     * The channel count goes down only when the last listener has gone. The PubNub unsubscribe
     * happens only when that count reaches exactly zero.
     */
    override fun unsubscribeFromChat(messageListener: MessageListener) {
        chatCallback.cb.remove(messageListener)
        if (chatCallback.cb.size == 0) {
            val channelName = getChannelName(ChannelDto.CHAT)
            if (rmChannelDebug(channelName)) {
                pubnub.unsubscribe(channelName)
            }
        }
    }

    /**
     * Resets the state to OFF without a broadcast and without touching AppPreferences or
     * hasBeenStreaming.
     */
    override fun sendTimedOut() {
        liveStreamState = LiveStreamStateDto.OFF
        localDataStorage.saveLiveStreamState(LiveStreamStateDto.OFF.name)
    }

    /**
     * Does what a FinishedStreaming control message would do for the state and sets
     * hasBeenStreaming as well. It builds the broadcast itself with the same channel, method,
     * message and success extras that receivers read.
     */
    override fun notifyStreamFinish() {
        liveStreamState = LiveStreamStateDto.OFF
        localDataStorage.saveLiveStreamState(LiveStreamStateDto.OFF.name)
        val channel = ChannelDto.CONTROL
        val method = MessageMethodsDto.CONTROL_FINISHEDSTREAMING
        Log.d(channel.toString(), "" + method.toString())
        val intent = Intent("")
        intent.putExtra("channel", channel)
        intent.putExtra("method", method)
        intent.putExtra("message", "")
        intent.putExtra("success", true)
        hasBeenStreaming = true
        broadcastManager.sendBroadcast(intent)
    }

    /**
     * This and the next two methods forward the call to chatService unchanged.
     */
    override fun chatHeartbeat(chatId: Long): Observable<Either<BasicError, Boolean>> {
        return chatService.chatHeartbeat(chatId)
    }

    override fun sendMessage(session: Long, message: String): Observable<Either<BasicError, Boolean>> {
        return chatService.sendMessage(session, ChatMessageRequestDto(message))
    }

    override fun createChatSession(): Observable<Either<BasicError, ChatSessionResponseDto>> {
        return chatService.createChatSession()
    }

    /**
     * One subject is shared by every presence call. As a PublishSubject it gives a subscriber only
     * the counts that arrive after it subscribes, unlike the BehaviorSubject in hereNow.
     */
    val presenceSubject = PublishSubject.create<Int>()

    /**
     * Each call registers a new PubNub presence callback, and every one of them feeds
     * presenceSubject. A PubnubException is printed, and the same observable is still returned.
     */
    override fun presence(channel: ChannelDto): Observable<Int> {
        val channelName = getChannelName(channel)
        try {

            pubnub.presence(channelName, object : Callback() {

                override fun successCallback(channel: String?, message: Any?) {
                    Log.d(channel, "PRESENCE: " + message?.toString())
                    if (message is JSONObject) {
                        // The default of -1 plus the check below drops presence events that carry
                        // no occupancy field.
                        val occupancy = message.optInt("occupancy", -1)
                        Log.d("MessagingPubnub", occupancy.toString())
                        if (occupancy >= 0) {
                            presenceSubject.onNext(occupancy)
                        }
                    }
                }

                override fun errorCallback(channel: String, error: PubnubError) {
                    super.errorCallback(channel, error)
                }

            })
        } catch (e: PubnubException) {
            e.printStackTrace()
        }


        return presenceSubject.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Reads only the in-memory value, which may differ from what AppPreferences holds after a
     * Viewers: message.
     */
    override fun getLiveStreamState(): LiveStreamStateDto {
        return liveStreamState
    }

    /**
     * The listener is added before the check, so a second listener joins the existing subscription
     * and does not raise the channel count.
     */
    override fun subscribeToChatChannel(chatMessageListener: MessageListener) {
        val channelName = getChannelName(ChannelDto.CHAT)
        chatCallback.cb.add(chatMessageListener)
        if (subChannels[channelName] == null || subChannels[channelName] == 0) {
            subscribeToChannel(channelName, ChannelDto.CHAT)
        }
    }

    // Counts one more subscriber; true when it is the first for this channel
    private fun addChannelDebug(channelName: String): Boolean {
        val new = 1 + (subChannels[channelName] ?: 0)
        subChannels[channelName] = new
        return new == 1
    }

    // Counts one subscriber less; true when none is left for this channel
    private fun rmChannelDebug(channelName: String): Boolean {
        val new = -1 + (subChannels[channelName] ?: 0)
        subChannels[channelName] = new
        return new == 0
    }

    /**
     * For example, a map of chat to 2 and control to 1 gives "chat(2)control(1)", in HashMap
     * order. Entries with a count of zero are left out.
     */
    private fun currentlySubscribedChannelNames(map: HashMap<String, Int>): String {
        return map
                .asSequence()
                .filter { it.value != 0 }
                .joinToString(separator = "") { "${it.key}(${it.value})" }
    }

    /**
     * Raises the count on every call; only the call that takes it to 1 subscribes, and it uses the
     * callback that matches the ChannelDto.
     */
    override fun subscribeToChannel(channelName: String, channel: ChannelDto) {
        try {
            Log.i("MessagingPubnub_CHANNEL", currentlySubscribedChannelNames(subChannels))
            if (addChannelDebug(channelName)) {
                when (channel) {
                    ChannelDto.CONTROL -> pubnub.subscribe(channelName, controlCallback)
                    ChannelDto.PREVIEW_CARD -> pubnub.subscribe(channelName, previewCallback)
                    ChannelDto.CHAT -> pubnub.subscribe(channelName, chatCallback)
                    ChannelDto.LIVESTREAM -> pubnub.subscribe(channelName, liveCallback)
                    ChannelDto.PRESENCE -> pubnub.subscribe(channelName, presenceCallback)
                }
            }

        } catch (e: PubnubException) {
            Log.e("MessagingPubnub", "Exception", e)
        }
    }

    /**
     * Resolves the name through getChannelName, so it uses the provider's name whenever the
     * provider has data.
     */
    override fun subscribeToChannel(channel: ChannelDto) {
        val channelName = getChannelName(channel)
        Log.d("MessagingPubnub", channelName)
        subscribeToChannel(channelName, channel)
    }

    /**
     * Does nothing while the count is positive, so repeated calls through this path keep the count
     * at 1.
     */
    override fun subscribeToChannelOnce(channel: ChannelDto) {
        val channelName = getChannelName(channel)
        Log.d("MessagingPubnub", channelName)
        if (subChannels[channelName] == null || subChannels[channelName] == 0) {
            subscribeToChannel(channelName, channel)
        }
    }

    /**
     * Each call makes its own BehaviorSubject; a reply without an occupancy field, or with a
     * negative one, emits nothing.
     */
    override fun hereNow(channel: ChannelDto): Observable<Int> {
        val channelName = getChannelName(channel)
        Log.d("MessagingPubnub", channelName)
        // Keeps the answer for a subscriber that comes after it (Go live subscribes on a
        // background thread, once the request has been sent).
        val subject = BehaviorSubject.create<Int>()
        pubnub.hereNow(channelName, object : Callback() {
            override fun successCallback(channel: String?, message: Any?) {
                Log.d(channel, message.toString())
                if (message is JSONObject) {
                    val occupancy = message.optInt("occupancy", -1)
                    Log.d("MessagingPubnub", occupancy.toString())
                    if (occupancy >= 0) {
                        subject.onNext(occupancy)
                    }
                }
            }

            override fun errorCallback(channel: String, error: PubnubError) {
                super.errorCallback(channel, error)
            }
        })
        return subject.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Results are not reported back: an error is logged and a success is ignored.
     */
    override fun publish(channel: ChannelDto, message: String) {
        val channelName = getChannelName(channel)
        Log.d(channelName, message)
        pubnub.publish(channelName, message, object : Callback() {
            override fun errorCallback(channel: String, error: PubnubError) {
                Log.d(channel, error.toString())
            }

            override fun successCallback(channel: String?, message: Any?) {

            }

        })
    }

    /**
     * Only successful replies are passed to the HistoryCallback; errors go to the default Callback
     * handling.
     */
    override fun history(channelName: String, reverse: Boolean, callback: HistoryCallback) {
        pubnub.history(channelName, reverse, object : Callback() {
            override fun successCallback(channel: String, message: Any) {
                callback.successCallback(channel, message)
            }
        })
    }

    /**
     * When the provider has data, its name always wins, and !! throws a NullPointerException if it
     * holds no name for this channel.
     */
    fun getChannelName(channel: ChannelDto): String {
        val channelNames = pubnubChannelNamesProvider.get()
        if (channelNames != null) {
            return channelNames.getChannelName(channel)!!
        }
        return when (channel) {
            ChannelDto.CONTROL -> "control"
            ChannelDto.CHAT -> "chat"
            ChannelDto.PRESENCE -> "presence"
            ChannelDto.LIVESTREAM -> "liveStreaming"
            else -> ""
        }
    }

    /**
     * Works on a raw channel name; like every removal path, it unsubscribes only when the count
     * reaches exactly zero.
     */
    override fun unsubscribe(channelName: String) {
        if (rmChannelDebug(channelName)) {
            pubnub.unsubscribe(channelName)
        }
        Log.i("MessagingPubnub_CHANNEL", currentlySubscribedChannelNames(subChannels))

    }

    /**
     * Resolves the name from the ChannelDto, then counts down and unsubscribes in the same way as
     * unsubscribe(channelName).
     */
    override fun unsubscribePresence(channel: ChannelDto) {
        val channelName = getChannelName(channel)
        if (rmChannelDebug(channelName)) {
            pubnub.unsubscribe(channelName)
        }
        Log.i("MessagingPubnub_CHANNEL", currentlySubscribedChannelNames(subChannels))
    }


}
