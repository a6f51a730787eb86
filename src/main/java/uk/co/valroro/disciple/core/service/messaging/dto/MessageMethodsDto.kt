package uk.co.valroro.disciple.core.service.messaging.dto

/**
 * What a broadcast on a channel reports: the "method" extra beside the "channel" extra.
 */
enum class MessageMethodsDto {
    CONTROL_CONNECTED,
    CONTROL_DISCONNECTED,
    CONTROL_STREAMING,
    CONTROL_BEGINSTREAM,
    CONTROL_ENDSTREAM,
    CONTROL_FINISHEDSTREAMING,
    CONTROL_RESTARTEDSTREAMING,
    CONTROL_PREPARING_STREAMING,
    CONTROL_VIEWERS,
    CHAT_SEND,
    CHAT_RECEIVE,
    PREVIEW_CARD_RECEIVE
}
