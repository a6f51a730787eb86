/*
 * Checks how a failed friend request picks its error code and whether it opens the landing page. A
 * field error in the JSON body decides before the HTTP status. With no fields, status 404 gives
 * ERROR_404, and an error with no HTTP response gives NONE. Through the repository, a proxy
 * service returns whatever the answer field holds: a cancel gives back the user id, and a failed
 * send becomes a Left carrying the error and the id.
 */
package uk.co.valroro.disciple.core.repository.friendrequests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;

import io.reactivex.Observable;
import okhttp3.MediaType;
import okhttp3.ResponseBody;
import retrofit2.HttpException;
import retrofit2.Response;
import uk.co.valroro.disciple.core.kernel.Either;
import uk.co.valroro.disciple.core.kernel.model.value.BasicError;
import uk.co.valroro.disciple.core.repository.friendrequests.impl.FriendRequestsRepositoryImpl;
import uk.co.valroro.disciple.core.repository.friendrequests.model.value.ErrorCode;
import uk.co.valroro.disciple.core.repository.friendrequests.model.value.SendRequestError;
import uk.co.valroro.disciple.core.service.friendrequests.FriendRequestsService2;

/**
 * A refused friend request says why, field errors before the status; a cancelled friendship gives
 * back its user.
 */
@RunWith(RobolectricTestRunner.class)
public class FriendRequestsTest {

    /**
     * Returned by every service method, whatever its name.
     */
    private Object answer;
    private final FriendRequestsRepositoryImpl repository = new FriendRequestsRepositoryImpl((FriendRequestsService2) Proxy.newProxyInstance(
            FriendRequestsService2.class.getClassLoader(), new Class[]{FriendRequestsService2.class}, (proxy, method, args) -> answer));

    /**
     * Builds an error for request id 1, whose HTTP body holds the server's JSON errors.
     */
    private static SendRequestError error(int status, String body) {
        return new SendRequestError(1, new BasicError(status, "", new HttpException(Response.error(status,
                ResponseBody.create(MediaType.parse("application/json"), body)))));
    }

    @Test
    public void fieldErrorsComeBeforeTheStatusAndIgnoredOpensTheLandingPage() {
        // With status 404 and a friend_request error present, the field error decides.
        assertEquals(ErrorCode.ALREADY_EXISTS, error(404, "{\"errors\":{\"friend_request\":\"already_exists\",\"user\":\"cannot_be_anonymous\"}}").getMessageCode());
        // A sender field error maps the same way under status 400.
        assertEquals(ErrorCode.CANNOT_SEND_TO_ITSELF, error(400, "{\"errors\":{\"sender\":\"cannot_send_to_itself\"}}").getMessageCode());
        // With no field errors, the 404 status decides.
        assertEquals(ErrorCode.ERROR_404, error(404, "{\"errors\":{}}").getMessageCode());
        // An error with no HTTP response gives NONE.
        assertEquals(ErrorCode.NONE, new SendRequestError(1, new BasicError(new RuntimeException())).getMessageCode());
        // Only the "ignored" refusal opens the landing page. "disabled" does not.
        assertTrue(error(422, "{\"errors\":{\"friend_request\":\"ignored\"}}").shouldOpenLanding());
        assertFalse(error(422, "{\"errors\":{\"friend_request\":\"disabled\"}}").shouldOpenLanding());
    }

    @Test
    public void aCancelledFriendshipGivesItsUserAndAFailedRequestItsReason() {
        // An empty body. The cancel result carries only the user id.
        answer = Observable.just(new Either.Right<>(ResponseBody.create(null, "")));
        // The int id 7 comes back as the long 7L.
        assertEquals(new Either.Right<>(7L), repository.cancelFriendship(7).blockingFirst());

        // The service stream fails outright.
        answer = Observable.error(new HttpException(Response.error(400,
                ResponseBody.create(null, "{\"errors\":{\"friend_request\":\"disabled\"}}"))));
        // blockingFirst returns here instead of throwing, so the repository turns the failure into
        // a Left.
        Either<SendRequestError, ?> refused = repository.sendFriendRequest(7).blockingFirst();
        assertEquals(ErrorCode.DISABLED, ((Either.Left<SendRequestError>) refused).getValue().getMessageCode());
        // The error keeps the id the request was sent to.
        assertEquals(7, ((Either.Left<SendRequestError>) refused).getValue().getId());
    }
}
