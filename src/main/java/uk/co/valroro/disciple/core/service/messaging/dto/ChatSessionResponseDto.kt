package uk.co.valroro.disciple.core.service.messaging.dto

/**
 * The chat session the server opened; chatSession is null when the reply holds none.
 */
class ChatSessionResponseDto(val chatSession: ChatSession? = null) {

    class ChatSession(val id: Long = 0)
}
