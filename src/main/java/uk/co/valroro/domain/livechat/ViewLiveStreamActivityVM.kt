/*
 * Runs a live-stream screen: it builds the broadcast receiver that delivers stream and chat
 * events, joins a chat hub, and publishes chat messages and join status through LiveData.
 * initCapacitor must run before attach or detach, because both use the lateinit receiver it sets.
 * A stream-available event plays the stream for subscribed users and arms a 60-second monitor that
 * reports a timeout unless another event arrives. A stream-finished event arms a 5-second check
 * that stops the player once it is neither playing nor buffering. Both timers run on a main-looper
 * Handler, and detach cancels them.
 */
package uk.co.valroro.domain.livechat

import android.arch.lifecycle.MutableLiveData
import android.content.Context
import android.os.Handler
import android.os.Looper
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import uk.co.valroro.api.service.ConfigurationServiceUncached
import uk.co.valroro.application.media.LiveStreamTracker
import uk.co.valroro.disciple.core.kernel.logger.DiscipleLogger
import uk.co.valroro.disciple.core.kernel.events.EndlessList
import uk.co.valroro.disciple.core.repository.ChatRepository
import uk.co.valroro.disciple.core.repository.LiveStreamRepository
import uk.co.valroro.disciple.core.repository.chat.model.ChatErrorStatus
import uk.co.valroro.disciple.core.repository.chat.model.ChatHub
import uk.co.valroro.disciple.core.repository.chat.model.ChatMessage
import uk.co.valroro.disciple.core.repository.livestream.BroadcastReceiverFactory
import uk.co.valroro.disciple.core.repository.livestream.ChatListener
import uk.co.valroro.disciple.core.repository.livestream.DiscipleBroadcastReceiver
import uk.co.valroro.disciple.core.repository.livestream.LiveStreamCapacitor
import uk.co.valroro.disciple.core.repository.livestream.StreamListener
import uk.co.valroro.domain.CommonStreamVM
import uk.co.valroro.listeners.LiveChatListener
import uk.co.valroro.listeners.LiveChatListenerImpl
import uk.co.valroro.listeners.LiveStreamListener
import uk.co.valroro.listeners.LiveStreamListenerImpl
import uk.co.valroro.logging.Logger2
import uk.co.valroro.messaging.ChatStatus
import uk.co.valroro.subscription.SubscriptionStatusManager
import uk.co.valroro.view.PlayerView
import uk.co.valroro.windowcleanerap.R

class ViewLiveStreamActivityVM(private val context: Context,
                               private val discipleLogger: DiscipleLogger,
                               private val chatChannel: String,
                               private val chatRepository: ChatRepository<Any>,
                               private val liveStreamRepository: LiveStreamRepository,
                               private val subscriptionStatusManager: SubscriptionStatusManager,
                               private val configurationService: ConfigurationServiceUncached,
                               var liveStreamTracker: LiveStreamTracker) : CommonStreamVM() {

    /**
     * Each emission from the hub replaces the whole value with the full message list, tagged
     * ChatListenerType.CHAT.
     */
    override val chatMessages: MutableLiveData<Pair<ChatListenerType,EndlessList<ChatMessage>>> = MutableLiveData()
    /**
     * Set to connecting on each attach, then replaced by the outcome of join.
     */
    override val chatStatus: MutableLiveData<ChatStatus> = MutableLiveData()

    /**
     * Holds the hub message subscription; it is disposed before a new one is made and again on
     * detach.
     */
    private var chatDisposable: Disposable? = null
    /**
     * Assigned only by initCapacitor; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var broadcastReceiver: DiscipleBroadcastReceiver
    private var view: ViewLiveStreamView? = null
    /**
     * Id of the stream now playing. It is passed to the tracker after a message is sent, and
     * cleared on stream finish or detach, so the tracker then receives null.
     */
    private var lastStreamId: String? = null
    private var playerView: PlayerView? = null
    /**
     * Created once per view model and reused across attach calls; attach resets it to chatChannel
     * each time.
     */
    var chatHub: ChatHub = chatRepository.createChatHub()
    private val chatListener : LiveChatListener = LiveChatListenerImpl()
    /**
     * Var so setLiveStreamListener can swap it; the stream callbacks read whichever listener is
     * current when an event arrives.
     */
    private var liveStreamListener : LiveStreamListener = LiveStreamListenerImpl()
    /**
     * Bound to the main looper, so both runnables run on the UI thread alongside view and player
     * access.
     */
    private val handler = Handler(Looper.getMainLooper())

    fun initCapacitor(broadcastFactory: BroadcastReceiverFactory<DiscipleBroadcastReceiver>) {
        // This local shadows the constructor's logger for the rest of the method, and it is the
        // logger handed to the capacitor.
        val discipleLogger = LiveStreamCapacitor.run {
            discipleLogger
        }

        // A failed connection hides the loading indicator and shows an error. A disconnect is
        // reported as a chat message, using the disconnected string.
        val chatEventListener = object : ChatListener {
            override fun onMessage(msg: String) {
                Logger2.info(msg)
                chatListener.onChatMessage(msg)
            }

            override fun onConnectionChanged(success: Boolean) {
                view?.hideLoading()
                if (!success){
                    view?.showError(context.getString(R.string.live_stream_comment_fail), context.getString(R.string.live_stream_comment_fail_desc))
                }
            }

            override fun onDisconnected() {
                chatListener.onChatMessage(context.getString(R.string.live_stream_chat_disconnected))
            }
        }

        val streamListener = object : StreamListener {
            override fun onStreamAvailable(url: String, streamId: String) {
                // For users who are not subscribed, the event is ignored: nothing plays,
                // lastStreamId stays as it was and no monitor is armed.
                if (subscriptionStatusManager.isSubscribed()) {
                    liveStreamListener.playStream(url, streamId)
                    // Every accepted stream event restarts the 60-second monitor, so the timeout
                    // only fires after a full minute with no further events.
                    lastStreamId = streamId
                    Logger2.info("CONTROL_STREAMING: $url")
                    //We will be finished the services in case we don't get any PUBNUB events
                    updateStreamMonitor()
                }
            }
            override fun onStreamFinished() {
                // This resets the player at once; the delayed killer below stops it later, once
                // playback has actually ended.
                liveStreamListener.resetPlayer()
                lastStreamId = null
                scheduleStreamKiller(streamKillerFrequency) //in case the streamfinished is sent before the stream finished
            }

            override fun onSubscriptionStatusRequested() {
                if (subscriptionStatusManager.isSubscribed()) {
                    liveStreamListener.onSubscribed()
                } else {
                    liveStreamListener.onNotSubscribed()
                }
            }
        }

        // The lambda reads the latest configuration on every call, so HD lookups by id reflect
        // configuration changes without rebuilding the capacitor.
        broadcastReceiver = broadcastFactory.provide(
                LiveStreamCapacitor(discipleLogger,
                        { id -> configurationService.getLatestConfiguration().getHdForId(id) },
                        streamListener,
                        chatListener = chatEventListener))
    }

    fun attach(view: ViewLiveStreamView, mPlayerView: PlayerView?) {
        this.playerView = mPlayerView
        this.view = view

        // The stream's receiver listens while a view is attached; detach takes it off again.
        chatRepository.registerBroadcastReceiver(broadcastReceiver)
        // Drops any message subscription left from an earlier attach before a new one is made.
        chatDisposable?.dispose()

        watchChatMessages()
        // The chat is reset to the channel before the hub is started and joined, so the join
        // happens on the current channel.
        chatHub.resetChat(chatChannel)
        chatRepository.startChatHub(chatHub)

        chatStatus.value = ChatStatus.connecting
        // join yields an either: the left side is an error mapped to a ChatStatus, and the right
        // side is the joined user id.
        chatHub.join().observeOn(AndroidSchedulers.mainThread()).subscribe { either ->
            either.fold({ error: ChatErrorStatus ->
                discipleLogger.log("CHAT HUB", "Join error as : " + error)
                // An exhaustive when over the three error values; a new ChatErrorStatus value
                // would stop this assignment compiling until it is mapped.
                chatStatus.value = when (error) {
                    ChatErrorStatus.notAllowedFreeUser -> ChatStatus.notAllowedFreeUser
                    ChatErrorStatus.full -> ChatStatus.full
                    ChatErrorStatus.connectionError -> ChatStatus.connectionError
                }
            }, { userId: Long ->
                chatStatus.value = ChatStatus.allowed
                discipleLogger.log("CHAT HUB", "Joined as : " + userId)
            })
        }
    }

    fun detach() {
        // Tears down in the reverse order of attach, so no hub, receiver or timer callbacks reach
        // this view model after it returns.
        chatRepository.stopChatHub(chatHub)

        chatDisposable?.dispose()
        chatDisposable = null

        chatRepository.unregisterBroadcastReceiver(broadcastReceiver)

        lastStreamId = null

        // Removing both runnables stops a pending monitor from sending a timeout, and a pending
        // killer from stopping the player, once the view is gone.
        handler.removeCallbacks(streamEventMonitor)
        handler.removeCallbacks(streamKillerDelayed)
    }

    private fun watchChatMessages () {
        chatDisposable?.dispose()

        // Results are observed on the main thread because LiveData.value may only be set there.
        chatDisposable = chatHub.chatMessages().observeOn(AndroidSchedulers.mainThread()).subscribe { chatMessages ->
            this.chatMessages.value = Pair(ChatListenerType.CHAT, chatMessages)
        }
    }

    fun sendMessage(message: String) {
        // The subscription is not stored, so detach does not cancel it. Both success and failure
        // hide the loading indicator, and only success records a tracking event.
        chatHub.sendMessage(message)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ _ ->
                    view?.hideLoading()
                    liveStreamTracker.trackLiveStream(lastStreamId)
                }, { error ->
                    Logger2.error(error)
                    view?.hideLoading()
                })
    }

    fun sendTimedOut () {
        chatRepository.sendTimedOut()
    }

    /**
     * Polls every 5000 ms while the player is playing or buffering. For example, if the stream
     * finishes at 0 s but playback runs until 12 s, checks at 5 s and 10 s reschedule, and the
     * check at 15 s stops the player.
     */
    private val streamKillerDelayed = object : Runnable {
        override fun run() {
            when {
                playerView?.isPlaying == true -> {
                    Logger2.info("Stream finisher: player still playing... scheduling for later (in "+ streamKillerFrequency + "ms")
                    handler.postDelayed(this, streamKillerFrequency.toLong())
                }
                playerView?.isBuffering == true -> {
                    Logger2.info("Stream finisher: player still playing... scheduling for later (in "+ streamKillerFrequency + "ms")
                    handler.postDelayed(this, streamKillerFrequency.toLong())
                }
                else -> {
                    Logger2.info("Streamfinisher is stoping the player... nothing to play")
                    liveStreamListener.stopPlayer()
                    // Clears any other pending copy of this runnable so the stop is not repeated.
                    handler.removeCallbacks(this)
                }
            }
        }
    }

    /**
     * Cancelling before posting keeps at most one monitor pending, so the deadline is pushed back
     * rather than duplicated.
     */
    fun updateStreamMonitor () {
        stopStreamMonitor()
        handler.postDelayed(streamEventMonitor, streamMonitorTimeout.toLong())
        Logger2.info("Scheduling the next Stream Event monitor in: $streamMonitorTimeout ms")
    }

    fun setLiveStreamUrl(url: String?) {
        liveStreamRepository.setLiveStreamUrl(url)
    }

    /**
     * Runs only if 60 s pass after the last stream-available event with no finish event, which
     * would have cancelled it, and no detach.
     */
    private val streamEventMonitor = object : Runnable {
        override fun run() {
            Logger2.info ("Stream Event Monitor: PubNub not sending events")
            handler.removeCallbacks(this)

            Logger2.info("Stream Event Monitor: Not playing and no PubNub events, killing the player")
            // The timeout goes to the chat repository; this runnable does not touch the player
            // itself.
            sendTimedOut()
        }
    }

    /**
     * Cancels the event monitor first, so a finished stream is never also reported as timed out.
     */
    private fun scheduleStreamKiller(delay: Int) {
        stopStreamMonitor()
        handler.postDelayed(streamKillerDelayed, delay.toLong())
    }

    private fun stopStreamMonitor() {
        handler.removeCallbacks(streamEventMonitor)
    }

    fun setLiveStreamListener(mStreamListener: LiveStreamListener) {
        this.liveStreamListener = mStreamListener
    }

    companion object {
        /**
         * Both values are in milliseconds and are converted to Long when posted to the Handler.
         */
        private const val streamMonitorTimeout = 60000     //1m
        private const val streamKillerFrequency = 5000    //5s
    }
}
