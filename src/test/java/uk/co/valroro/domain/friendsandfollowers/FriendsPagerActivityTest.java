/*
 * Sets up an accepted friendship through direct API calls before any screen opens. The sender
 * posts a request carrying the receiver's id, and the receiver accepts it on a path carrying the
 * sender's id. The sender then signs in and opens the friends pager with a bundle built from the
 * sender's id and display name. The first name row must show the receiver.
 */
package uk.co.valroro.domain.friendsandfollowers;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

import uk.co.valroro.disciple.core.service.friendrequests.dto.SendRequestParamsDto;
import uk.co.valroro.domain.StandInSession;
import uk.co.valroro.domain.StandInTest;
import uk.co.valroro.windowcleanerap.R;

/**
 * A user's friends, signed in against the backend stand-in, after a friend request was accepted.
 */
@RunWith(RobolectricTestRunner.class)
public class FriendsPagerActivityTest extends StandInTest {

    @Test
    public void theFriendsPageListsTheAcceptedFriend() throws IOException, InterruptedException {
        StandInSession sender = StandInSession.fan(backend, "sender@example.test");
        StandInSession receiver = StandInSession.fan(backend, "receiver@example.test");
        // The request has to exist before the accept call on the next line, so these two calls
        // must stay in this order.
        sender.call("POST", "/api/v1/friend_requests", new SendRequestParamsDto(receiver.user.getId()));
        receiver.call("POST", "/api/v1/friend_requests/" + sender.user.getId() + "/accept", "");
        // Signing in comes after the API calls, so the screen opens under the sender's session and
        // finds the friendship already accepted.
        sender.signIn();

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FriendsPagerActivity.class)
                .putExtras(FriendsPagerActivity.Companion.getBundle(sender.user.getId(), sender.user.getDisplayName()));
        FriendsPagerActivity activity = Robolectric.buildActivity(FriendsPagerActivity.class, intent).setup().get();
        // The list fills asynchronously, so the test waits until the first row's name view exists.
        StandInSession.await(() -> activity.findViewById(R.id.name) != null);
        // findViewById returns the first matching row, so this checks the single friend the setup
        // created.
        assertEquals(receiver.user.getDisplayName(), ((TextView) activity.findViewById(R.id.name)).getText().toString());
    }
}
