package uk.co.valroro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import uk.co.valroro.domain.StandInSession;
import uk.co.valroro.windowcleanerap.R;

/**
 * The groups screen lists the groups the user sees.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupsActvitityTest extends SignedInTest {

    @Test
    public void theGroupsAreListed() throws Exception {
        signInAsArtist();
        GroupsActvitity activity = Robolectric.buildActivity(GroupsActvitity.class).setup().get();
        StandInSession.await(() -> activity.getGroupsAdapter().getItemCount() >= 2);
        assertTrue(activity.getGroupsAdapter().getItemCount() >= 2);
        assertEquals(View.GONE, activity.findViewById(R.id.groups_no_groups).getVisibility());
    }
}
