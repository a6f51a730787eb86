/*
 * Builds a GroupInfoMembersAdapter with one member and one pending membership request, then checks
 * its item list and the rows it binds. The request is set after the member is added, yet it is
 * listed first. Removing the request by id leaves only the member. Rows are made through the
 * adapter's own onCreateViewHolder and onBindViewHolder into a throwaway FrameLayout, so a test
 * sees the view state the list would show. The friend-request label is read again after
 * onFriendRequestSent to follow its change.
 */
package uk.co.valroro.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.FrameLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

import uk.co.valroro.helpers.navmenu.JsonConfiguration;
import uk.co.valroro.model.Participant;
import uk.co.valroro.model.Relationship;

/**
 * The members list of a group: membership requests come before the members, and a member's row
 * offers a friend request that follows the request's fate.
 * The adapter takes nothing from the app's component, so a plain Application runs it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class GroupInfoMembersAdapterTest {

    private GroupInfoMembersAdapter adapter;
    /**
     * Ids 1 and 2 tell the two people apart in the id assertions; both start with no relation.
     */
    private final Participant requester = participant(1, "Rita");
    private final Participant member = participant(2, "Max");

    @Before
    public void fill() {
        // Members are added before requests are set, so the listing order shown below does not
        // come from call order.
        adapter = new GroupInfoMembersAdapter(new JsonConfiguration());
        adapter.addMembers(Arrays.asList(member));
        adapter.setRequests(Arrays.asList(requester));
    }

    @Test
    public void requestsComeBeforeMembersAndAnsweredOnesLeave() {
        assertEquals(2, adapter.getItemCount());
        assertTrue(adapter.getItems().get(0).isRequest());
        assertEquals(1L, adapter.getItems().get(0).getId());
        // Item 0 is the request with id 1, and item 1 is the member with id 2.
        assertEquals(2L, adapter.getItems().get(1).getId());

        adapter.removeRequest(1L);

        assertEquals(1, adapter.getItemCount());
        assertFalse(adapter.getItems().get(0).isRequest());
    }

    @Test
    public void aMemberRowOffersAFriendRequestUntilOneIsSent() {
        // Position 1 is the member row, because the request takes position 0.
        GroupMembersViewholder row = bindRow(1);
        assertEquals(View.GONE, row.getApproveLayout().getVisibility());
        assertEquals(View.VISIBLE, row.getAddFriendLayout().getVisibility());
        assertEquals("Add as friend", row.getAddFriendText().getText().toString());

        adapter.onFriendRequestSent(2L);

        // A fresh bind reads the changed state; the holder bound earlier is not looked at again.
        assertEquals("Cancel friend request", bindRow(1).getAddFriendText().getText().toString());
    }

    private GroupMembersViewholder bindRow(int position) {
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        // The position's view type picks the holder, so the cast holds only for positions whose
        // type makes a GroupMembersViewholder.
        GroupMembersViewholder holder = (GroupMembersViewholder) adapter.onCreateViewHolder(parent, adapter.getItemViewType(position));
        adapter.onBindViewHolder(holder, position);
        return holder;
    }

    private static Participant participant(long id, String name) {
        // Everything but id and name is the same for both people, so rows differ only by those two
        // values.
        return new Participant(id, name, null, Relationship.NO_RELATION, true, false, false, false,
                new ArrayList<>(), 0, 0);
    }
}
