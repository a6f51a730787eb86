/*
 * Declares the chat-session endpoints that create turns into a Retrofit client. Only session
 * creation decodes a typed body. Message and ping return the full Response, so a non-2xx reply
 * arrives as a value and ChatServiceImpl can read its status code.
 */
package uk.co.valroro.disciple.backend.service.messaging

import io.reactivex.Observable
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path
import uk.co.valroro.disciple.core.service.messaging.dto.ChatMessageRequestDto
import uk.co.valroro.disciple.core.service.messaging.dto.ChatSessionResponseDto

interface ChatServiceRetrofit {

    companion object {
        fun create(retrofit: Retrofit): ChatServiceRetrofit {
            return retrofit.create(ChatServiceRetrofit::class.java)
        }
    }

    @POST("/api/v1/chat_sessions")
    fun createChatSession(): Observable<ChatSessionResponseDto>

    @POST("/api/v1/chat_sessions/{chat_session_id}/messages")
    fun sendChatMessage(@Path("chat_session_id") chatSession: Long, @Body request: ChatMessageRequestDto): Observable<Response<Any>>

    /**
     * The ping sends no body, and the session id fills the path segment.
     */
    @POST("/api/v1/chat_sessions/{chat_session_id}/ping")
    fun sendChatHeartbeat(@Path("chat_session_id") chatSession: Long): Observable<Response<Any>>
}
