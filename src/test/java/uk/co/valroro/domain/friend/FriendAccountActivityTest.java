/*
 * Checks the friend button on another user's profile, seen by a second signed-in account. Two
 * accounts are made, and only the viewer signs in. The profile is opened by putting the other
 * account's id under ProfileNavigator.EXTRA_USER_ID, which is how the navigator opens it. The test
 * waits for the button to read "add as friend", taps it, and then waits for the label to change to
 * the cancel-request text.
 */
package uk.co.valroro.domain.friend;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

import uk.co.valroro.domain.StandInSession;
import uk.co.valroro.domain.StandInTest;
import uk.co.valroro.helpers.ProfileNavigator;
import uk.co.valroro.windowcleanerap.R;

/**
 * Another user's profile, opened as the navigator opens it, signed in against the backend
 * stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class FriendAccountActivityTest extends StandInTest {

    @Test
    public void theFriendButtonSendsARequestAndThenOffersToCancelIt() throws IOException, InterruptedException {
        // This account never signs in. Only its user id is used, so the screen shows its profile
        // as the viewer signed in on the next line sees it.
        StandInSession other = StandInSession.fan(backend, "other@example.test");
        StandInSession.fan(backend, "viewer@example.test").signIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FriendAccountActivity.class)
                .putExtra(ProfileNavigator.EXTRA_USER_ID, other.user.getId());
        FriendAccountActivity activity = Robolectric.buildActivity(FriendAccountActivity.class, intent).setup().get();

        String add = activity.getString(R.string.add_as_friend);
        // The text view may not exist until the profile has loaded. The null check comes first so
        // the cast never fails on a missing view, and the exact label is awaited rather than just
        // the view.
        StandInSession.await(() -> activity.findViewById(R.id.profile_button_friend_text) != null
                && add.equals(((TextView) activity.findViewById(R.id.profile_button_friend_text)).getText().toString()));
        TextView button = activity.findViewById(R.id.profile_button_friend_text);
        assertEquals(add, button.getText().toString());

        // The click goes to the button container, not to its label. The label is then read from
        // the profile_button_friend_text view inside it.
        activity.findViewById(R.id.profile_button_friend).performClick();
        String cancel = activity.getString(R.string.cancel_user_friend_request_sent);
        // The label only changes after the request has been sent and the screen has updated, so
        // this wait covers that round trip.
        StandInSession.await(() -> cancel.equals(((TextView) activity.findViewById(R.id.profile_button_friend_text)).getText().toString()));
        assertEquals(cancel, ((TextView) activity.findViewById(R.id.profile_button_friend_text)).getText().toString());
    }
}
