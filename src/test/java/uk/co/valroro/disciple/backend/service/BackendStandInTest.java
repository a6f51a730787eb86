/*
 * Runs the app's own service classes over HTTP against BackendStub, which starts on an OS-chosen
 * port before each test and stops after it. Each test signs up its own account through
 * StandInSession and builds services with retrofit(token), which adds the session's two secret
 * headers to every request. Endpoints that have no service wrapper are reached with call(), which
 * returns the raw response body. Service results arrive as Either values; right() blocks for the
 * first one and fails the test, showing the value, when it is not a Right. One PubNub test routes
 * the PubNub client to the same server and waits for asynchronous delivery.
 */
package uk.co.valroro.disciple.backend.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonObject;
import com.pubnub.api.Pubnub;

import org.joda.time.DateTime;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.Observable;
import io.reactivex.observers.BaseTestConsumer;
import io.reactivex.observers.TestObserver;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import retrofit.RestAdapter;
import retrofit.client.OkClient;
import retrofit.converter.GsonConverter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import uk.co.valroro.api.DiscipleRefreshSessionApi;
import uk.co.valroro.api.request.RegisterRequest;
import uk.co.valroro.api.request.SynchronousCallAdapterFactory;
import uk.co.valroro.backendstub.BackendStub;
import uk.co.valroro.disciple.backend.kernel.BackendKernel;
import uk.co.valroro.disciple.backend.service.account.AccountServiceImpl;
import uk.co.valroro.disciple.backend.service.account.AccountServiceRetrofit;
import uk.co.valroro.disciple.backend.service.comments.CommentsServiceImpl;
import uk.co.valroro.disciple.backend.service.comments.CommentsServiceRetrofit;
import uk.co.valroro.disciple.backend.service.friendsandfollowings.FriendsAndFollowingsServiceImpl;
import uk.co.valroro.disciple.backend.service.friendsandfollowings.FriendsAndFollowingsServiceRetrofit;
import uk.co.valroro.disciple.backend.service.friendsendrequest.FriendRequestsServiceImpl;
import uk.co.valroro.disciple.backend.service.friendsendrequest.FriendRequestsServiceRetrofit;
import uk.co.valroro.disciple.backend.service.messaging.ChatServiceImpl;
import uk.co.valroro.disciple.backend.service.messaging.ChatServiceRetrofit;
import uk.co.valroro.disciple.backend.service.messaging.MessagingServicePubnub;
import uk.co.valroro.disciple.backend.service.posts.PostsServiceImpl;
import uk.co.valroro.disciple.backend.service.posts.PostsServiceRetrofit;
import uk.co.valroro.disciple.backend.service.storage.LocalDataStorageImpl;
import uk.co.valroro.disciple.core.kernel.Either;
import uk.co.valroro.disciple.core.kernel.events.EndlessList;
import uk.co.valroro.disciple.core.kernel.model.value.BasicError;
import uk.co.valroro.disciple.core.repository.chat.ChatRepositoryImpl;
import uk.co.valroro.disciple.core.repository.chat.model.ChatHub;
import uk.co.valroro.disciple.core.repository.chat.model.ChatMessage;
import uk.co.valroro.disciple.core.service.account.dto.AccountDto;
import uk.co.valroro.disciple.core.service.comments.dto.CommentDto;
import uk.co.valroro.disciple.core.service.comments.dto.CommentsResponseDto;
import uk.co.valroro.disciple.core.service.comments.dto.CreateCommentRequestDto;
import uk.co.valroro.disciple.core.service.friendrequests.dto.SendRequestParamsDto;
import uk.co.valroro.disciple.core.service.friendsandfollowings.dto.FriendDto;
import uk.co.valroro.disciple.core.service.messaging.dto.ChannelDto;
import uk.co.valroro.disciple.core.service.messaging.dto.PubnubChannelNamesDto;
import uk.co.valroro.disciple.core.service.posts.dto.PostDto;
import uk.co.valroro.domain.StandInSession;
import uk.co.valroro.model.AuthenticationToken;

/**
 * The app's own services against the backend stand-in (stubs/uk/co/valroro/backendstub), started
 * on a free port: the services are built on its address, as disciple_server gives it to the app.
 */
@RunWith(RobolectricTestRunner.class)
public class BackendStandInTest {

    /**
     * Matches the server's snake_case JSON: LOWER_CASE_WITH_UNDERSCORES maps a field such as
     * secretId to secret_id, and a DateTime is built from the element's string with Joda's
     * constructor. The same instance serves both Retrofit stacks and the direct fromJson calls
     * below.
     */
    private static final Gson GSON = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
            .registerTypeAdapter(DateTime.class, (JsonDeserializer<DateTime>) (json, type, context) -> new DateTime(json.getAsString()))
            .create();
    /**
     * A new server is assigned in start() before each test, so no data carries over between tests.
     */
    private BackendStub backend;

    @Before
    public void start() throws IOException {
        // Port 0 lets the OS pick a free port; url() and port() then report the real one.
        backend = BackendStub.start(0);
    }

    @After
    public void stop() {
        // @After runs even when a test fails, so the server is stopped and its port freed every
        // time.
        backend.stop();
    }

    @Test
    public void signingUpThenLoggingInOpensASessionThatTheRefreshReplaces() throws IOException {
        AuthenticationToken token = signUp("fan@example.test");
        assertEquals("fan@example.test", account(token).getEmail());
        // A second registration with the same email is refused; the raw body keys the error by
        // field, here "email" with "not_available".
        assertEquals("{\"errors\":{\"email\":\"not_available\"}}", call("POST", "/api/v1/users", new RegisterRequest("fan@example.test", "password1", 1, 1), null));

        // The refresh API is built with the older Retrofit RestAdapter, so it gets its own adapter
        // with OkClient and a GsonConverter that wraps the shared Gson.
        DiscipleRefreshSessionApi refresh = new RestAdapter.Builder().setEndpoint(backend.url()).setClient(new OkClient())
                .setConverter(new GsonConverter(GSON)).build().create(DiscipleRefreshSessionApi.class);
        // The session's secret id, secret and refresh token are sent; the new token must open the
        // same account.
        AuthenticationToken fresh = refresh.refreshSession(token.getSecretId(), token.getSecret(), token.getRefreshToken(), "").getAuthenticationToken();
        assertEquals("fan@example.test", account(fresh).getEmail());
        // After the refresh the old token no longer works: getAccount with it yields a Left, so
        // the refresh replaces the session rather than adding one.
        assertTrue(new AccountServiceImpl(AccountServiceRetrofit.Companion.create(retrofit(token))).getAccount().blockingFirst() instanceof Either.Left);
    }

    @Test
    public void aPostSentToTheWallIsReadBackWithItsHashtagAndLike() throws IOException {
        AuthenticationToken fan = signUp("poster@example.test");
        JsonObject post = new JsonObject();
        post.addProperty("content", "First gig! #live");
        post.addProperty("wall", "main");
        // The post is created with raw JSON through call(), then read back through
        // PostsServiceImpl.
        call("POST", "/api/v1/posts", post, fan);

        PostsServiceImpl posts = new PostsServiceImpl(PostsServiceRetrofit.Companion.create(retrofit(fan)));
        // Only one post exists, so the first entry of the "recent" listing is the one just
        // created.
        PostDto newest = posts.getWallPosts("main", "recent", "").blockingFirst().getPosts().get(0);
        assertEquals("First gig! #live", newest.getContent());
        // The hashtag is read back as "live", without its '#', taken from the post's content.
        assertEquals("live", newest.getHashtags().get(0).getText());

        // createLike and getPost take the id as a string, while getLikes below takes longs.
        String id = String.valueOf(newest.getId());
        assertTrue(posts.createLike(id).blockingFirst() instanceof Either.Right);
        assertEquals(1, right(posts.getPost(id)).getPost().getLikesCount());
        // Likes are asked for two ids, the post's and 10; only the post has a like, so the first
        // entry's likeable id is the post's.
        assertEquals(newest.getId(), posts.getLikes("Post", new long[]{newest.getId(), 10}).getLikes().get(0).getLikeableId());
    }

    @Test
    public void aCommentAndItsReplyAreListedUnderThePost() throws IOException {
        CommentsServiceImpl comments = new CommentsServiceImpl(CommentsServiceRetrofit.Companion.create(retrofit(signUp("commenter@example.test"))));
        // The comment is added to "posts" item "10"; the reply then refers to the comment by its
        // id as a string.
        CommentDto comment = right(comments.addComment("posts", "10", comment("See you there"))).getComment();
        right(comments.replyToComment("10", String.valueOf(comment.getId()), comment("Me too")));

        CommentsResponseDto listed = right(comments.getComments("posts", "10"));
        assertEquals(comment.getId(), listed.getComments().get(0).getId());
        // The listed comment counts the one reply added above.
        assertEquals(1, listed.getComments().get(0).getRepliesCount());
        assertEquals("Me too", right(comments.getReplies(String.valueOf(comment.getId()))).getReplies().get(0).getContent());
    }

    @Test
    public void aFriendRequestOnceAcceptedMakesTheTwoFriends() throws IOException {
        AuthenticationToken sender = signUp("sender@example.test");
        AuthenticationToken receiver = signUp("receiver@example.test");
        // Both ids are read from each user's own account so they can be used as request targets
        // below.
        long senderId = account(sender).getId();
        long receiverId = account(receiver).getId();

        FriendRequestsServiceImpl requests = new FriendRequestsServiceImpl(FriendRequestsServiceRetrofit.Companion.create(retrofit(sender)));
        // Seen from the sender's side, the receiver's relationship is "outgoing_friend_request".
        assertEquals("outgoing_friend_request", right(requests.sendFriendRequest(new SendRequestParamsDto(receiverId))).getFriendRequest().getReceiver().getRelationship());
        // A repeated request comes back as a Left; the cast assumes that, and errorFor reads the
        // error recorded under "friend_request".
        BasicError again = ((Either.Left<BasicError>) requests.sendFriendRequest(new SendRequestParamsDto(receiverId)).blockingFirst()).getValue();
        assertEquals("already_exists", again.errorFor("friend_request"));

        // The receiver accepts through the Retrofit interface directly, naming the sender's id;
        // blockingFirst waits until the call completes before the friends list is read.
        FriendRequestsServiceRetrofit.Companion.create(retrofit(receiver)).acceptFriendRequest(senderId, "").blockingFirst();
        // The sender's own friends list is read, and its first entry must be the receiver.
        FriendDto friend = right(new FriendsAndFollowingsServiceImpl(FriendsAndFollowingsServiceRetrofit.Companion.create(retrofit(sender))).getFriends(senderId)).getFriends().get(0);
        assertEquals(Long.valueOf(receiverId), friend.getId());
        assertEquals("friend", friend.getRelationship());
    }

    @Test
    public void aChatMessageSentToTheSessionArrivesThroughPubNub() throws Exception {
        AuthenticationToken fan = signUp("chatter@example.test");
        // The configuration is fetched raw, and only its "pubnub" object is decoded into the
        // channel names and subscribe key.
        PubnubChannelNamesDto names = GSON.fromJson(GSON.fromJson(call("GET", "/api/v1/configuration", null, fan), JsonObject.class).get("pubnub"), PubnubChannelNamesDto.class);
        Pubnub pubnub = new Pubnub("", names.getSubscribeKey());
        // PubNub's address is http://<origin>.<domain>: this machine's.
        pubnub.setCacheBusting(false);
        pubnub.setOrigin("127.0.0");
        pubnub.setDomain("1:" + backend.port());
        Context context = RuntimeEnvironment.getApplication();
        // MessagingServicePubnub gets suppliers for the client and the channel names, so it uses
        // this configured client and the names fetched above.
        MessagingServicePubnub messaging = new MessagingServicePubnub(context, new ChatServiceImpl(ChatServiceRetrofit.Companion.create(retrofit(fan))),
                () -> pubnub, new LocalDataStorageImpl(context), () -> names);
        // The chat hub joins the repository to the messaging service, which sends over HTTP
        // through ChatServiceImpl and receives through PubNub.
        ChatHub hub = new ChatRepositoryImpl<>(new BackendKernel(), messaging).createChatHub();
        // The finally block shuts the PubNub client down even when an assertion fails, so its
        // threads do not outlive the test.
        try {
            hub.subscribeToChat();
            AtomicInteger present = new AtomicInteger();
            // Subscribing is asynchronous, so this polls until hereNow reports at least one
            // occupant of the chat channel; each poll starts a new hereNow and stores whatever
            // count it emits.
            StandInSession.await(() -> {
                messaging.hereNow(ChannelDto.CHAT).subscribe(present::set);
                return present.get() >= 1;
            });
            // Exactly one occupant: this client is the only subscriber.
            assertEquals(1, present.get());
            assertTrue(hub.join().blockingFirst() instanceof Either.Right);
            // The observer subscribes before the message is sent, so the arrival cannot be missed.
            TestObserver<EndlessList<ChatMessage>> arriving = hub.chatMessages().test();
            assertTrue(hub.sendMessage("Hello from the front row").blockingFirst() instanceof Either.Right);
            // awaitCount polls every 10 ms up to PATIENCE and does not fail on timeout; if nothing
            // arrived, the get(0) below throws instead.
            arriving.awaitCount(1, BaseTestConsumer.TestWaitStrategy.SLEEP_10MS, StandInSession.PATIENCE.toMillis());
            ChatMessage received = arriving.values().get(0).getList().get(0);
            assertEquals("Hello from the front row", received.getMessage());
            // The display name expected is the local part of the sign-up email.
            assertEquals("chatter", received.getDisplayName());
        } finally {
            pubnub.shutdown();
        }
    }

    // ---- the app's stack against the stand-in

    private Retrofit retrofit(AuthenticationToken token) {
        // The interceptor copies the session's secret id and secret into headers on each request;
        // header() replaces any earlier value with the same name.
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                .header("X-Secret-Id", token.getSecretId()).header("X-Secret", token.getSecret()).build())).build();
        // Retrofit tries call adapter factories in the order they were added, so
        // Observable-returning methods get the RxJava2 adapter and the synchronous factory handles
        // return types that the first one declines.
        return new Retrofit.Builder().baseUrl(backend.url()).client(client)
                .addConverterFactory(GsonConverterFactory.create(GSON))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addCallAdapterFactory(SynchronousCallAdapterFactory.Companion.create())
                .build();
    }

    /** Signs up with the app's registration request, then logs in: the session's token. */
    private AuthenticationToken signUp(String email) throws IOException {
        return StandInSession.fan(backend, email).token;
    }

    private AccountDto account(AuthenticationToken token) {
        return right(new AccountServiceImpl(AccountServiceRetrofit.Companion.create(retrofit(token))).getAccount()).getUser();
    }

    private String call(String verb, String path, Object body, AuthenticationToken token) throws IOException {
        // try-with-resources closes the response, releasing its connection, after the body has
        // been read as a string.
        try (Response response = StandInSession.send(backend, verb, path, body, token)) {
            return response.body().string();
        }
    }

    private static CreateCommentRequestDto comment(String text) {
        // Only the text is set; the flag is false and every other field is null.
        return new CreateCommentRequestDto(false, null, text, null, null, null, null, null, null, null);
    }

    @SuppressWarnings("unchecked")
    private static <T> T right(Observable<? extends Either<BasicError, T>> result) {
        // blockingFirst waits for the first emission, so a stream that ends without one throws
        // here.
        Either<BasicError, T> either = result.blockingFirst();
        // The failure message is the Either's string form, so a Left shows its error in the test
        // report.
        assertTrue(String.valueOf(either), either instanceof Either.Right);
        // The unchecked cast follows the instanceof assertion above.
        return ((Either.Right<T>) either).getValue();
    }
}
