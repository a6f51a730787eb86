package uk.co.valroro.disciple.core.service.messaging

import io.reactivex.Observable
import uk.co.valroro.disciple.core.kernel.Either
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.service.messaging.dto.ChatMessageRequestDto
import uk.co.valroro.disciple.core.service.messaging.dto.ChatSessionResponseDto

/**
 * The live chat's REST side: a session is opened, kept alive by heartbeats, and messages are sent
 * into it. Failures come back as a Left.
 */
interface ChatService {
    fun createChatSession(): Observable<Either<BasicError, ChatSessionResponseDto>>
    fun chatHeartbeat(chatSession: Long): Observable<Either<BasicError, Boolean>>
    fun sendMessage(chatSession: Long, request: ChatMessageRequestDto): Observable<Either<BasicError, Boolean>>
}
