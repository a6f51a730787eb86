/*
 * Drives the chat repository and hub against a proxy of the messaging service. The proxy logs each
 * call as name plus first argument, answers a session request with the session held in a field,
 * and keeps the listener it is handed. Join results come from HTTP error bodies or a session id.
 * Messages pushed through the kept listener show up in the hub's list, and the calls logged on
 * leaving are checked in order.
 */
package uk.co.valroro.disciple.core.repository.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import okhttp3.MediaType;
import okhttp3.ResponseBody;
import retrofit2.HttpException;
import retrofit2.Response;
import uk.co.valroro.disciple.backend.kernel.BackendKernel;
import uk.co.valroro.disciple.core.kernel.Either;
import uk.co.valroro.disciple.core.kernel.events.EndlessList;
import uk.co.valroro.disciple.core.kernel.model.value.BasicError;
import uk.co.valroro.disciple.core.repository.MessageListener;
import uk.co.valroro.disciple.core.repository.chat.model.ChatErrorStatus;
import uk.co.valroro.disciple.core.repository.chat.model.ChatHub;
import uk.co.valroro.disciple.core.repository.chat.model.ChatMessage;
import uk.co.valroro.disciple.core.service.messaging.MessagingService;
import uk.co.valroro.disciple.core.service.messaging.dto.ChatSessionResponseDto;
import uk.co.valroro.domain.StandInSession;

/**
 * The chat hub joins a session (or says why it cannot), heartbeats it, lists the messages that
 * arrive on the chat channel and leaves the channels it joined.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    /**
     * Each entry is a method name, plus " " and the first argument when there is one.
     */
    private final List<String> calls = new ArrayList<>();
    /**
     * Set to two, so the await below passes only after at least two heartbeats.
     */
    private final CountDownLatch heartbeat = new CountDownLatch(2);
    /**
     * Kept from subscribeToChatChannel, so a test can push messages as the server would.
     */
    private MessageListener chatListener;
    /**
     * Returned by createChatSession. Set it before each join.
     */
    private Object session;

    /**
     * Any method not named in the switch returns null.
     */
    private final MessagingService<Object> messaging = (MessagingService<Object>) Proxy.newProxyInstance(
            MessagingService.class.getClassLoader(), new Class[]{MessagingService.class}, (proxy, method, args) -> {
                // args is null for methods without parameters.
                calls.add(method.getName() + (args == null ? "" : " " + args[0]));
                switch (method.getName()) {
                    case "createChatSession": return Observable.just(session);
                    case "chatHeartbeat": heartbeat.countDown(); return Observable.just(new Either.Right<>(true));
                    case "subscribeToChatChannel": chatListener = (MessageListener) args[0]; return null;
                    default: return null;
                }
            });

    /**
     * Shares the proxy with every hub it creates, so calls from hubs and from the repository land
     * in one log.
     */
    private final ChatRepositoryImpl<Object> repository = new ChatRepositoryImpl<>(new BackendKernel(), messaging);

    /**
     * Sets the session answer first, because join calls createChatSession and takes its first
     * result.
     */
    private Either<ChatErrorStatus, Long> joinWith(Object sessionResult) {
        session = sessionResult;
        return repository.createChatHub().join().blockingFirst();
    }

    /**
     * A 422 response whose JSON body the join reads to choose the error status.
     */
    private static Either.Left<BasicError> httpError(String body) {
        ResponseBody errorBody = ResponseBody.create(MediaType.parse("application/json"), body);
        return new Either.Left<>(new BasicError(new HttpException(Response.error(422, errorBody))));
    }

    @Test
    public void joiningTellsAFullChatAFreeUserAndAFailureApartAndHeartbeatsTheSession() throws Exception {
        // This body holds both a chat_session error and a user error, and the result is full, so
        // the chat_session error decides.
        assertEquals(new Either.Left<>(ChatErrorStatus.full), joinWith(httpError("{\"errors\":{\"chat_session\":\"unavailable\",\"user\":\"must_be_premium\"}}")));
        // With only the premium error, the result is notAllowedFreeUser.
        assertEquals(new Either.Left<>(ChatErrorStatus.notAllowedFreeUser), joinWith(httpError("{\"errors\":{\"user\":\"must_be_premium\"}}")));
        // An error with no HTTP response is a connectionError.
        assertEquals(new Either.Left<>(ChatErrorStatus.connectionError), joinWith(new Either.Left<>(new BasicError(new RuntimeException()))));

        ChatHub hub = new uk.co.valroro.disciple.core.repository.chat.model.ChatHubImpl<>(new BackendKernel(), messaging, 10L);
        session = new Either.Right<>(new ChatSessionResponseDto(new ChatSessionResponseDto.ChatSession(7)));
        // On success the join gives the session id, 7, as a long.
        assertEquals(new Either.Right<>(7L), hub.join().blockingFirst());
        // Waits up to the shared patience for the latch to reach zero.
        assertTrue(heartbeat.await(StandInSession.PATIENCE.toMillis(), TimeUnit.MILLISECONDS));
        // Each heartbeat carries the session id.
        assertTrue(calls.contains("chatHeartbeat 7"));
        // Leaving also unsubscribes the channels this join opened.
        hub.unsubscribeFromChat();
    }

    @Test
    public void messagesGoFirstInTheListAndLeavingUnsubscribesWhatJoiningSubscribed() {
        ChatHub hub = repository.createChatHub();
        List<EndlessList<ChatMessage>> lists = new ArrayList<>();
        // Subscribed before the hub starts, so the lists it emits from the start are collected.
        hub.chatMessages().subscribe(lists::add);
        repository.startChatHub(hub);
        // A JSON message is read into its fields: user_id 3 becomes the user id and display_name
        // becomes the shown name.
        chatListener.onMessage("{\"id\":\"m1\",\"message\":\"hi\",\"user_id\":3,\"display_name\":\"Ann\"}");
        // Text that is not JSON is kept as the message itself.
        chatListener.onMessage("plain text");

        // The second emitted list already holds both messages.
        List<ChatMessage> shown = lists.get(1).getList();
        // The newer message comes first.
        assertEquals("plain text", shown.get(0).getMessage());
        assertEquals("hi", shown.get(1).getMessage());
        assertEquals("Ann", shown.get(1).getDisplayName());
        assertEquals(3L, shown.get(1).getUserId());

        // Clears the join calls, so only those made on leaving are checked.
        calls.clear();
        repository.stopChatHub(hub);
        repository.unregisterBroadcastReceiver("receiver");
        repository.sendTimedOut();
        // stopChatHub gives the first three calls in this order. The last two come from the plain
        // pass-through methods.
        assertEquals(List.of("unsubscribePresence CONTROL", "unsubscribeFromChat " + chatListener,
                "unsubscribePresence PRESENCE", "unregisterReceiver receiver", "sendTimedOut"), calls);
    }
}
