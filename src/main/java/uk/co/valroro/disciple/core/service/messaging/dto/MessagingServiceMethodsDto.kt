/*
 * Groups string constants in a companion object. They are keys for a broadcast carrying a method,
 * message, channel and success flag, plus stream-state markers and two text markers.
 */
package uk.co.valroro.disciple.core.service.messaging.dto

class MessagingServiceMethodsDto {
    companion object {
        const val BROADCAST_PUBNUB_METHOD = "method"
        const val BROADCAST_PUBNUB_INTENT = "pubnub"
        const val BROADCAST_PUBNUB_MESSAGE = "message"
        const val BROADCAST_PUBNUB_CHANNEL = "channel"
        const val BROADCAST_PUBNUB_SUCCESS = "success"

        const val FINISHED_STREAMING: String = "FinishedStreaming"
        const val BEGIN_STREAMING: String = "BeginStreaming"
        const val PREPARING_STREAM: String = "PreparingStream"
        const val END_STREAM: String = "EndStream"

        /**
         * This value ends in a "|" separator and VIEWERS ends in ":".
         */
        const val STREAMING: String = "Streaming|"
        const val VIEWERS: String = "Viewers:"
    }
}
