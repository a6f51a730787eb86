package uk.co.valroro.disciple.core.service.messaging.dto

/**
 * Body of a message sent to a chat session.
 */
class ChatMessageRequestDto(val message: String)
