package uk.co.valroro.disciple.backend.service.messaging

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import uk.co.valroro.disciple.core.kernel.Either
import uk.co.valroro.disciple.core.kernel.Either.Left
import uk.co.valroro.disciple.core.kernel.Either.Right
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.service.messaging.ChatService
import uk.co.valroro.disciple.core.service.messaging.dto.ChatMessageRequestDto
import uk.co.valroro.disciple.core.service.messaging.dto.ChatSessionResponseDto

/**
 * Each call emits one Either and turns failures into Left instead of erroring; with no observeOn,
 * results arrive on an io thread.
 */
class ChatServiceImpl(private val retrofit: ChatServiceRetrofit): ChatService {
    override fun createChatSession(): Observable<Either<BasicError, ChatSessionResponseDto>> {
        return retrofit.createChatSession()
                .subscribeOn(Schedulers.io())
                .map<Either<BasicError, ChatSessionResponseDto>> { response -> Right(response) }
                .onErrorReturn { error -> Left(BasicError(error)) }
    }

    /**
     * A 2xx reply maps to Right(true); any other reply becomes a Left with its status code, as do
     * thrown failures.
     */
    override fun chatHeartbeat(chatSession: Long): Observable<Either<BasicError, Boolean>> {
        return retrofit.sendChatHeartbeat(chatSession)
                .subscribeOn(Schedulers.io())
                .map<Either<BasicError, Boolean>> { if (it.isSuccessful) Right(true) else Left(BasicError(it.code(), it.message())) }
                .onErrorReturn { error -> Left(BasicError(code = -2, message = error.localizedMessage ?: "", throwable = error)) }
    }

    /**
     * Same mapping as the heartbeat; localizedMessage can be null, hence the empty-string
     * fallback.
     */
    override fun sendMessage(chatSession: Long, request: ChatMessageRequestDto): Observable<Either<BasicError, Boolean>> {
        return retrofit.sendChatMessage(chatSession, request)
                .subscribeOn(Schedulers.io())
                .map<Either<BasicError, Boolean>> { if (it.isSuccessful) Right(true) else Left(BasicError(it.code(), it.message())) }
                .onErrorReturn { error -> Left(BasicError(code = -2, message = error.localizedMessage ?: "", throwable = error)) }
    }
}
