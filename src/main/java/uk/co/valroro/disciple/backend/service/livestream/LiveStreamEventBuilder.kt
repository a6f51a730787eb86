/*
 * Turns a live-stream broadcast Intent into an InAppEvent by reading its channel, method and
 * message extras and logging them. The channel decides which methods are accepted: control takes
 * any MessageMethodsDto, chat takes only send and receive, and preview cards take only receive.
 * Anything else, including a missing or unrecognised extra, yields InAppEvent.Unknown.
 */
package uk.co.valroro.disciple.backend.service.livestream

import android.content.Intent
import android.util.Log
import uk.co.valroro.disciple.core.kernel.eventbus.InAppEvent
import uk.co.valroro.disciple.core.service.messaging.dto.ChannelDto
import uk.co.valroro.disciple.core.service.messaging.dto.MessageMethodsDto

class LiveStreamEventBuilder {
    companion object {
        const val TAG = "LiveStreamEventBuilder"

        fun build(intent: Intent): InAppEvent {
            val channel = intent.getSerializableExtra("channel")
            val method = intent.getSerializableExtra("method")
            val message =  intent.getStringExtra("message")
            Log.i(TAG, "EVENT : $channel - $method $message")
            // A null channel extra matches no branch and falls through to the Unknown return at
            // the end.
            when (channel) {
                // Preview cards are always reported as successful, and no success extra is read.
                ChannelDto.PREVIEW_CARD -> {
                    return when(method) {
                        MessageMethodsDto.PREVIEW_CARD_RECEIVE -> InAppEvent.ChannelEvent(
                            ChannelDto.PREVIEW_CARD,
                            MessageMethodsDto.PREVIEW_CARD_RECEIVE,
                            message,
                            true
                        )
                        else -> InAppEvent.Unknown
                    }
                }
                ChannelDto.CONTROL ->
                    return when (method) {
                        is MessageMethodsDto ->
                            InAppEvent.ChannelEvent(channel as ChannelDto, method, message, true)
                        else ->
                            InAppEvent.Unknown
                    }
                ChannelDto.CHAT -> {
                    return when(method) {
                        // Chat events read the success extra, which defaults to false when the
                        // broadcast leaves it out.
                        MessageMethodsDto.CHAT_SEND -> InAppEvent.ChannelEvent(channel as ChannelDto,method as MessageMethodsDto,message,intent.getBooleanExtra("success",false))
                        MessageMethodsDto.CHAT_RECEIVE -> InAppEvent.ChannelEvent(channel as ChannelDto,method as MessageMethodsDto,message,intent.getBooleanExtra("success",false))
                        else -> InAppEvent.Unknown
                    }

                }
                ChannelDto.PREVIEW_CARD -> {
                    return when(method) {
                        MessageMethodsDto.PREVIEW_CARD_RECEIVE -> InAppEvent.ChannelEvent(channel as ChannelDto,method as MessageMethodsDto,message,intent.getBooleanExtra("success",false))
                        else -> InAppEvent.Unknown
                    }
                }
            }
            return InAppEvent.Unknown
        }
    }
}
