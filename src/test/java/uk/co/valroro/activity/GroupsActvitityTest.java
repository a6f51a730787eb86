/*
 * Opens GroupsActvitity under Robolectric in two sign-in states. The artist's case expects at
 * least two groups, with the empty-state view gone. In the sign-up case the test waits for the
 * explore-more row and checks that tapping it starts SearchActivityHashtag.
 */
package uk.co.valroro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import uk.co.valroro.domain.StandInSession;
import uk.co.valroro.windowcleanerap.R;

/**
 * The groups screen lists the groups the user sees, and, when there are others to join, offers
 * their search.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupsActvitityTest extends SignedInTest {

    @Test
    public void theGroupsAreListed() throws Exception {
        signInAsArtist();
        GroupsActvitity activity = Robolectric.buildActivity(GroupsActvitity.class).setup().get();
        // The lower bound is awaited first, so the empty-state view is checked only after the list
        // has loaded.
        StandInSession.await(() -> activity.getGroupsAdapter().getItemCount() >= 2);
        assertTrue(activity.getGroupsAdapter().getItemCount() >= 2);
        assertEquals(View.GONE, activity.findViewById(R.id.groups_no_groups).getVisibility());
    }

    @Test
    public void exploreMoreGroupsOpensTheGroupSearch() throws Exception {
        // Only signUp runs here, with no signInAsArtist, so the screen opens in whatever state
        // sign-up leaves.
        signUp("explorer@example.test");
        GroupsActvitity activity = Robolectric.buildActivity(GroupsActvitity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // The explore row's id comes from the uk.co.valroro.disciple R class, and the row only
        // exists once the list has loaded.
        StandInSession.await(() -> list.findViewById(uk.co.valroro.disciple.R.id.item_group_more_groups_txt) != null);

        list.findViewById(uk.co.valroro.disciple.R.id.item_group_more_groups_txt).performClick();
        assertEquals(SearchActivityHashtag.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
