/*
 * Adapts the chat Retrofit client to ChatService, moving each request onto the io scheduler. Every
 * outcome becomes an Either, so subscribers receive failures as Left values rather than as stream
 * errors. Session creation wraps the decoded DTO in Right and any thrown failure in Left.
 * Heartbeat and message sends inspect the raw Response through sentOrRefused. Failures that throw
 * instead of replying, such as network errors, become a Left with code -2.
 */
package uk.co.valroro.disciple.backend.service.messaging

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import retrofit2.Response
import uk.co.valroro.disciple.core.kernel.Either
import uk.co.valroro.disciple.core.kernel.Either.Left
import uk.co.valroro.disciple.core.kernel.Either.Right
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.service.messaging.ChatService
import uk.co.valroro.disciple.core.service.messaging.dto.ChatMessageRequestDto
import uk.co.valroro.disciple.core.service.messaging.dto.ChatSessionResponseDto

class ChatServiceImpl(private val retrofit: ChatServiceRetrofit): ChatService {
    override fun createChatSession(): Observable<Either<BasicError, ChatSessionResponseDto>> {
        // Unlike the two sends below, the error is handed to BasicError as-is, with no -2 code.
        return retrofit.createChatSession()
                .subscribeOn(Schedulers.io())
                .map<Either<BasicError, ChatSessionResponseDto>> { response -> Right(response) }
                .onErrorReturn { error -> Left(BasicError(error)) }
    }

    /** A 2xx reply maps to Right(true); any other reply becomes a Left with its status code. */
    private fun sentOrRefused(reply: Response<Any>): Either<BasicError, Boolean> =
            if (reply.isSuccessful) Right(true) else Left(BasicError(reply.code(), reply.message()))

    /** The reply as sentOrRefused maps it; a thrown failure becomes a Left as well. */
    override fun chatHeartbeat(chatSession: Long): Observable<Either<BasicError, Boolean>> {
        return retrofit.sendChatHeartbeat(chatSession)
                .subscribeOn(Schedulers.io())
                .map { sentOrRefused(it) }
                .onErrorReturn { error -> Left(BasicError(code = -2, message = error.localizedMessage ?: "", throwable = error)) }
    }

    override fun sendMessage(chatSession: Long, request: ChatMessageRequestDto): Observable<Either<BasicError, Boolean>> {
        // Mapped the same way as chatHeartbeat: a non-2xx reply gives a Left with the server's
        // status code, and a thrown failure gives a Left with -2.
        return retrofit.sendChatMessage(chatSession, request)
                .subscribeOn(Schedulers.io())
                .map { sentOrRefused(it) }
                .onErrorReturn { error -> Left(BasicError(code = -2, message = error.localizedMessage ?: "", throwable = error)) }
    }
}
