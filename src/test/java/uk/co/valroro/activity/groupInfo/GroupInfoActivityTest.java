/*
 * Opens the info screen of the "gigs" group for a fan signed in before each test. It waits for the
 * join button, checks the description loaded from the backend, and joins. The screen finishing
 * after the tap is taken as the sign that the join went through. The test then asks the API for
 * the group as the same fan and looks for "member" in the reply.
 */
package uk.co.valroro.activity.groupInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import uk.co.valroro.domain.StandInSession;
import uk.co.valroro.domain.StandInTest;
import uk.co.valroro.windowcleanerap.R;

/**
 * The group info screen, opened by group key as ProfileNavigator.openGroup opens it, for a fan
 * signed in against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupInfoActivityTest extends StandInTest {

    /**
     * Kept from setup so the test can query the API as the same user who joined.
     */
    private StandInSession fan;

    @Before
    public void signIn() throws Exception {
        fan = StandInSession.fan(backend, "joiner@example.test").signIn();
    }

    @Test
    public void aFanJoinsAPublicGroupFromItsInfoScreen() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupInfoActivity.class)
                .putExtras(GroupInfoActivity.Companion.getBundle("gigs", true));
        GroupInfoActivity activity = Robolectric.buildActivity(GroupInfoActivity.class, intent).setup().get();
        View join = activity.findViewById(R.id.group_info_button_join);
        // The join button only becomes visible once the group's details have loaded.
        StandInSession.await(() -> join.getVisibility() == View.VISIBLE);

        assertEquals("Find someone to go to the show with.", ((TextView) activity.findViewById(R.id.group_description)).getText().toString());
        join.performClick();
        StandInSession.await(activity::isFinishing);

        assertTrue(activity.isFinishing());
        // This is a raw substring check on the group JSON, not a parsed field.
        assertTrue(fan.call("GET", "/api/v1/groups/gigs", null).contains("\"member\""));
    }
}
