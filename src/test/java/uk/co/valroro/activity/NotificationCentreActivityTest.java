/*
 * Signs in as the artist and has a separate fan send a friend request through the API. It then
 * opens the notification centre and checks that the one resulting activity is listed with its
 * text.
 */
package uk.co.valroro.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import uk.co.valroro.domain.StandInSession;
import uk.co.valroro.domain.StandInTest;
import uk.co.valroro.windowcleanerap.R;

/**
 * The notification centre, opened as ProfileNavigator.openNotificationCentre does, for the artist
 * to whom a fan has sent a friend request.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationCentreActivityTest extends StandInTest {

    @Test
    public void theUsersActivitiesAreListed() throws Exception {
        StandInSession artist = StandInSession.artist(backend).signIn();
        // The fan is never signed in on the device, so the app stays signed in as the artist; the
        // fan's session only makes the API call.
        StandInSession fan = StandInSession.fan(backend, "requester@example.test");
        fan.call("POST", "/api/v1/friend_requests", Collections.singletonMap("receiver_id", artist.user.getId()));

        NotificationCentreActivity activity = StandInSession.open(NotificationCentreActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NotificationCentreActivity.class));
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Both the adapter count and the laid-out child count are awaited, because the row's view
        // is read below and exists only after layout.
        StandInSession.await(() -> list.getAdapter().getItemCount() > 0 && list.getChildCount() > 0);

        assertEquals(1, list.getAdapter().getItemCount());
        TextView text = list.getChildAt(0).findViewById(uk.co.valroro.disciple.R.id.text);
        // The row text starts with the fan's name, the part of the address before the at sign.
        assertEquals("requester sent you a friend request", text.getText().toString());
    }
}
