package uk.co.valroro.livestream.impl

import android.app.Application
import uk.co.valroro.disciple.core.repository.LiveStreamRepository
import uk.co.valroro.disciple.core.service.messaging.dto.ChannelDto
import uk.co.valroro.disciple.core.service.messaging.dto.MessagingServiceMethodsDto
import uk.co.valroro.session.LiveStreamSession

/**
 * The artist's side of a live stream: each step is published on the control channel in the words
 * the fans' apps read (PreparingStream, Streaming|<stream id>, EndStream, FinishedStreaming).
 * The stream id given at standby is the one announced when going live.
 */
class LiveStreamSessionImpl(val application: Application,
                            private val repository: LiveStreamRepository) : LiveStreamSession {

    private var streamId: String = ""

    override fun startStandby(streamId: String) {
        this.streamId = streamId
        repository.publish(ChannelDto.CONTROL, MessagingServiceMethodsDto.PREPARING_STREAM)
    }

    override fun endStandby() {
        repository.publish(ChannelDto.CONTROL, MessagingServiceMethodsDto.FINISHED_STREAMING)
    }

    override fun startLive() {
        repository.publish(ChannelDto.CONTROL, MessagingServiceMethodsDto.STREAMING + streamId)
    }

    override fun endLive() {
        repository.publish(ChannelDto.CONTROL, MessagingServiceMethodsDto.END_STREAM)
        repository.notifyStreamFinish()
    }
}
