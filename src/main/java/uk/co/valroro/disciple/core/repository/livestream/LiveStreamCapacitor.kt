package uk.co.valroro.disciple.core.repository.livestream

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import uk.co.valroro.disciple.core.kernel.concurrent.KernelCallback
import uk.co.valroro.disciple.core.kernel.eventbus.InAppEvent
import uk.co.valroro.disciple.core.kernel.handler.DiscipleHandler
import uk.co.valroro.disciple.core.kernel.logger.DiscipleLogger
import uk.co.valroro.disciple.core.repository.livestream.model.value.LiveStreamState
import uk.co.valroro.disciple.core.service.messaging.dto.ChannelDto
import uk.co.valroro.disciple.core.service.messaging.dto.MessageMethodsDto
import uk.co.valroro.disciple.core.service.messaging.dto.MessagingServiceMethodsDto

/**
 * Turns the channel events that a broadcast receiver hands in into the live stream's state and
 * into calls on its listeners: the stream's start, address and end, the preview cards and the
 * chat's state. An EndStream is only passed on after END_STREAM_DELAY_MS, and a stream that
 * begins again before then cancels it.
 */
class LiveStreamCapacitor(
        val discipleLogger: DiscipleLogger,
        private val hdForId: (String) -> String,
        private val streamListener: LiveStreamCapacitorStreamListener = nullStreamListener(),
        private val previewListener: LiveStreamCapacitorPreviewListener = nullPreviewListener(),
        private val chatListener: LiveStreamCapacitorChatListener = nullChatListener(),
        private val discipleHandler: DiscipleHandler = KernelCallback()
) {

    private val state: BehaviorSubject<LiveStreamState> = BehaviorSubject.create()

    /**
     * The latest state at once, then each change; nothing until the first control message.
     */
    fun asObservable(): Observable<LiveStreamState> = state

    fun onChannelEvent(event: InAppEvent.ChannelEvent) {
        discipleLogger.debug(TAG, "${event.channel} ${event.method} ${event.message1}")
        when (event.channel) {
            ChannelDto.CONTROL -> onControl(event.method, event.message1)
            ChannelDto.CHAT -> onChat(event.method, event.message1, event.success)
            ChannelDto.PREVIEW_CARD -> previewListener.onPreviewCardLoaded(event.message1)
            else -> Unit
        }
    }

    private fun onControl(method: MessageMethodsDto, message: String?) {
        when (method) {
            MessageMethodsDto.CONTROL_BEGINSTREAM -> {
                discipleHandler.cancelAll()
                state.onNext(LiveStreamState.LIVE)
                streamListener.onStreamStarted()
            }
            MessageMethodsDto.CONTROL_STREAMING -> {
                discipleHandler.cancelAll()
                state.onNext(LiveStreamState.LIVE)
                val streamId = message.orEmpty().substringAfter(MessagingServiceMethodsDto.STREAMING)
                streamListener.onStreamReady(hdForId(streamId), streamId)
            }
            MessageMethodsDto.CONTROL_PREPARING_STREAMING,
            MessageMethodsDto.CONTROL_RESTARTEDSTREAMING -> state.onNext(LiveStreamState.STANDBY)
            MessageMethodsDto.CONTROL_ENDSTREAM -> {
                state.onNext(LiveStreamState.OFF)
                discipleHandler.postDelayed(END_STREAM_DELAY_MS) { streamListener.onStreamStopped() }
            }
            MessageMethodsDto.CONTROL_FINISHEDSTREAMING -> {
                discipleHandler.cancelAll()
                state.onNext(LiveStreamState.OFF)
                streamListener.onStreamStopped()
            }
            // Viewers tell the state only while none is known yet: a long count message means live.
            MessageMethodsDto.CONTROL_VIEWERS -> if (state.value == null) {
                state.onNext(if (message.orEmpty().length > VIEWERS_LIVE_LENGTH) LiveStreamState.LIVE else LiveStreamState.STANDBY)
            }
            MessageMethodsDto.CONTROL_CONNECTED -> chatListener.onChatStateChanged(true)
            MessageMethodsDto.CONTROL_DISCONNECTED -> chatListener.onChatStateChanged(false)
            else -> Unit
        }
    }

    private fun onChat(method: MessageMethodsDto, message: String?, success: Boolean) {
        when (method) {
            MessageMethodsDto.CHAT_SEND -> if (success) chatListener.onChatOpened() else chatListener.onChatError(message.orEmpty())
            MessageMethodsDto.CHAT_RECEIVE -> chatListener.onChatStateChanged(success)
            else -> Unit
        }
    }

    companion object {
        const val TAG = "LiveStreamCapacitor"
        const val END_STREAM_DELAY_MS = 5000L
        // "Viewers:" and a count longer than this come while the artist is live.
        const val VIEWERS_LIVE_LENGTH = 16
    }
}
