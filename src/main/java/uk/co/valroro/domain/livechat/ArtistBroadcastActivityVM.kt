package uk.co.valroro.domain.livechat

import android.arch.lifecycle.MutableLiveData
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import uk.co.valroro.api.service.ConfigurationServiceUncached
import uk.co.valroro.disciple.core.kernel.events.EndlessList
import uk.co.valroro.disciple.core.kernel.logger.DiscipleLogger
import uk.co.valroro.disciple.core.repository.ChatRepository
import uk.co.valroro.disciple.core.repository.LiveStreamRepository
import uk.co.valroro.disciple.core.repository.chat.model.ChatHub
import uk.co.valroro.disciple.core.repository.chat.model.ChatMessage
import uk.co.valroro.disciple.core.repository.livestream.BroadcastReceiverFactory
import uk.co.valroro.disciple.core.repository.livestream.DiscipleBroadcastReceiver
import uk.co.valroro.disciple.core.repository.livestream.LiveStreamCapacitor
import uk.co.valroro.disciple.core.repository.livestream.LiveStreamCapacitorChatListener
import uk.co.valroro.domain.CommonStreamVM
import uk.co.valroro.listeners.LiveChatListener
import uk.co.valroro.listeners.NoOpLiveChatListener
import uk.co.valroro.messaging.ChatStatus
import uk.co.valroro.messaging.StreamAccess
import uk.co.valroro.subscription.SubscriptionStatusManager

/**
 * The broadcasting artist's side of a live stream: the fans' chat reaches the artist as incoming
 * messages. loadStream must run before resume or pause, because both use the receiver it builds.
 */
class ArtistBroadcastActivityVM(private val discipleLogger: DiscipleLogger,
                                private val chatChannel: String,
                                private val chatRepository: ChatRepository<Any>,
                                private val liveStreamRepository: LiveStreamRepository,
                                private val subscriptionStatusManager: SubscriptionStatusManager,
                                private val configurationService: ConfigurationServiceUncached) : CommonStreamVM() {

    override val chatMessages: MutableLiveData<Pair<ChatListenerType, EndlessList<ChatMessage>>> = MutableLiveData()
    override val chatStatus: MutableLiveData<ChatStatus> = MutableLiveData()

    private val chatHub: ChatHub = chatRepository.createChatHub()
    private var broadcastReceiver: DiscipleBroadcastReceiver? = null
    private var chatListener: LiveChatListener = NoOpLiveChatListener()
    private var chatDisposable: Disposable? = null

    /**
     * The capacitor reports the chat channel's connection; it may call from any thread, hence
     * postValue.
     */
    fun loadStream(broadcastFactory: BroadcastReceiverFactory<DiscipleBroadcastReceiver>) {
        val chatEventListener = object : LiveStreamCapacitorChatListener {
            override fun onChatOpened() {
                chatStatus.postValue(ChatStatus.allowed)
            }

            override fun onChatError(msg: String) {
                discipleLogger.log("CHAT HUB", "Chat error : " + msg)
            }

            override fun onChatStateChanged(connected: Boolean) {
                chatStatus.postValue(if (connected) ChatStatus.allowed else ChatStatus.connectionError)
            }
        }

        broadcastReceiver = broadcastFactory.provide(
                LiveStreamCapacitor(discipleLogger,
                        { id -> configurationService.getLatestConfiguration().getHdForId(id) },
                        chatListener = chatEventListener))
    }

    /**
     * The artist may always chat on their own stream; the access given becomes the chat status.
     */
    fun setStreamAccess(streamAccess: StreamAccess) {
        chatStatus.value = when (streamAccess) {
            StreamAccess.allowed -> ChatStatus.allowed
        }
    }

    fun setChatListener(listener: LiveChatListener) {
        chatListener = listener
    }

    fun setChatEnabled(enabled: Boolean) {
        chatListener.setChatEnabled(enabled)
    }

    /**
     * The chat fragment is ready: from now on the chat's messages reach it as INCOMING.
     */
    fun start() {
        chatDisposable?.dispose()
        chatDisposable = chatHub.chatMessages()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { messages ->
                    chatMessages.value = Pair(ChatListenerType.INCOMING, messages)
                }
    }

    /**
     * Listens to the channels while the screen is shown: the chat's history is loaded again and its
     * new messages follow.
     */
    fun resume() {
        broadcastReceiver?.let { chatRepository.registerBroadcastReceiver(it) }
        chatHub.resetChat(chatChannel)
        chatRepository.startChatHub(chatHub)
    }

    fun pause() {
        chatRepository.stopChatHub(chatHub)
        broadcastReceiver?.let { chatRepository.unregisterBroadcastReceiver(it) }
    }

    /**
     * The broadcast ended: the stream's state becomes off for this app and its listeners.
     */
    fun stopStream() {
        liveStreamRepository.notifyStreamFinish()
    }

    override fun onCleared() {
        super.onCleared()
        chatDisposable?.dispose()
        chatDisposable = null
    }
}
