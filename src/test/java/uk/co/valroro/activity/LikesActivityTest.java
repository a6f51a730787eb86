/*
 * Opens LikesActivity and MembersActivity with bundles from their companions' getBundle, and
 * counts the rows each loads for a signed-in fan. The fan session is made before each test and
 * kept in a field, so tests can call the backend as that fan and put its user id in the bundles.
 */
package uk.co.valroro.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import uk.co.valroro.domain.StandInSession;
import uk.co.valroro.domain.StandInTest;
import uk.co.valroro.windowcleanerap.R;

/**
 * The people who liked a post, and the group's members, listed for a signed-in fan.
 */
@RunWith(RobolectricTestRunner.class)
public class LikesActivityTest extends StandInTest {

    /**
     * The signed-in fan, set by signIn before each test.
     */
    private StandInSession fan;

    @Before
    public void signIn() throws Exception {
        fan = StandInSession.fan(backend, "liker@example.test").signIn();
    }

    @Test
    public void thePostsLikersAreListed() throws Exception {
        fan.call("POST", "/api/v1/posts/10/like", "");
        // A second like, from the artist's session, gives post 10 two likers, the count asserted
        // below.
        StandInSession.artist(backend).call("POST", "/api/v1/posts/10/like", "");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LikesActivity.class)
                .putExtras(LikesActivity.Companion.getBundle(10L, fan.user.getId()));
        LikesActivity activity = StandInSession.open(LikesActivity.class, intent);
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        StandInSession.await(() -> list.getAdapter().getItemCount() >= 2);

        assertEquals(2, list.getAdapter().getItemCount());
    }

    @Test
    public void theGroupsMembersAreListed() throws Exception {
        // The fan joins the group keyed "gigs"; with that one membership, the member list is
        // expected to hold one row.
        fan.call("POST", "/api/v1/groups/gigs/memberships", "");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MembersActivity.class)
                .putExtras(MembersActivity.Companion.getBundle("gigs", fan.user.getId(), false));
        MembersActivity activity = StandInSession.open(MembersActivity.class, intent);
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Members load asynchronously, so the count is awaited before it is asserted.
        StandInSession.await(() -> list.getAdapter().getItemCount() >= 1);

        assertEquals(1, list.getAdapter().getItemCount());
    }
}
