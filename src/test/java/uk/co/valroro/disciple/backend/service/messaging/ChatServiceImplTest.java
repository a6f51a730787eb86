/*
 * Puts ChatServiceImpl over an anonymous ChatServiceRetrofit. Its send and heartbeat calls return
 * whatever the reply field holds, and its session creation always fails. Changing reply between
 * steps traces the mapping: a successful Response becomes Right(true), an HTTP error Response
 * becomes a Left carrying its status, a thrown error becomes a Left with code -2 and the
 * exception's message, and a failed session becomes a Left with code -1.
 */
package uk.co.valroro.disciple.backend.service.messaging;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.io.IOException;

import io.reactivex.Observable;
import okhttp3.ResponseBody;
import retrofit2.Response;
import uk.co.valroro.disciple.core.kernel.Either;
import uk.co.valroro.disciple.core.kernel.model.value.BasicError;
import uk.co.valroro.disciple.core.service.messaging.dto.ChatMessageRequestDto;
import uk.co.valroro.disciple.core.service.messaging.dto.ChatSessionResponseDto;

public class ChatServiceImplTest {

    /**
     * Read when the service calls the Retrofit method, so it must be set before each service call
     * it should affect.
     */
    private Observable<Response<Object>> reply;
    private final ChatServiceImpl service = new ChatServiceImpl(new ChatServiceRetrofit() {
        @Override public Observable<ChatSessionResponseDto> createChatSession() {
            return Observable.error(new IOException("no network"));
        }
        @Override public Observable<Response<Object>> sendChatMessage(long chatSession, ChatMessageRequestDto request) {
            return reply;
        }
        @Override public Observable<Response<Object>> sendChatHeartbeat(long chatSession) {
            return reply;
        }
    });

    @Test
    public void aSuccessfulReplyIsSentAndARefusalOrAFailureIsLeft() {
        reply = Observable.just(Response.success(new Object()));
        // 7 is only a chat session id passed through; the reply does not depend on it.
        assertEquals(new Either.Right<>(true), service.chatHeartbeat(7).blockingFirst());
        assertEquals(new Either.Right<>(true), service.sendMessage(7, new ChatMessageRequestDto("hi")).blockingFirst());

        // A 500 Response arrives as a normal value, not an error, so ChatServiceImpl must inspect
        // its status to produce the Left below.
        reply = Observable.just(Response.error(500, ResponseBody.create(null, "")));
        assertEquals(500, ((BasicError) ((Either.Left<?>) service.chatHeartbeat(7).blockingFirst()).getValue()).getCode());
        assertEquals(500, ((BasicError) ((Either.Left<?>) service.sendMessage(7, new ChatMessageRequestDto("hi")).blockingFirst()).getValue()).getCode());

        reply = Observable.error(new IOException("timeout"));
        BasicError error = (BasicError) ((Either.Left<?>) service.sendMessage(7, new ChatMessageRequestDto("hi")).blockingFirst()).getValue();
        // A thrown failure while sending gets -2, which differs from the -1 that session creation
        // produces below.
        assertEquals(-2, error.getCode());
        assertEquals("timeout", error.getMessage());

        // Session creation ignores reply and always fails with "no network".
        BasicError session = (BasicError) ((Either.Left<?>) service.createChatSession().blockingFirst()).getValue();
        assertEquals(-1, session.getCode());
        assertEquals("no network", session.getMessage());
    }
}
