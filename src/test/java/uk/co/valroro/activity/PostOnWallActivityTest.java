package uk.co.valroro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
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
 * Writing a post on a group's wall, with the extras the wall passes (group key, POST screen).
 */
@RunWith(RobolectricTestRunner.class)
public class PostOnWallActivityTest extends StandInTest {

    private StandInSession fan;

    @Before
    public void signIn() throws Exception {
        fan = StandInSession.fan(backend, "poster@example.test").signIn();
    }

    @Test
    public void aTextPostIsSentToTheWallAndTheScreenClosesWithTheTextResult() throws Exception {
        PostOnWallActivity activity = composer();

        ((EditText) activity.findViewById(R.id.newPostText)).setText("Who else is going? #gigs");
        activity.findViewById(R.id.post).performClick();
        StandInSession.await(activity::isFinishing);

        assertTrue(activity.isFinishing());
        assertEquals(-5, shadowOf(activity).getResultCode());
        assertTrue(fan.call("GET", "/api/v2/walls/main/recent", null).contains("Who else is going? #gigs"));
    }

    @Test
    public void anAtMentionListsTheUsersAndTheOneChosenIsMentioned() throws Exception {
        PostOnWallActivity activity = composer();

        ((EditText) activity.findViewById(R.id.newPostText)).setText("See you there @the");
        StandInSession.await(() -> chosenRow(activity) != null);
        assertEquals("The Artist", ((TextView) chosenRow(activity).findViewById(R.id.at_mention_text)).getText().toString());
        chosenRow(activity).performClick();
        activity.findViewById(R.id.post).performClick();
        StandInSession.await(activity::isFinishing);

        assertTrue(fan.call("GET", "/api/v2/walls/main/recent", null).contains("\"mentions\":[{\"user_id\":1,"));
    }

    /** The composer for a new post on the main wall, opened as the wall opens it. */
    private static PostOnWallActivity composer() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PostOnWallActivity.class)
                .putExtras(PostOnWallActivity.createArguments("main", PostOnWallActivity.ScreenType.POST, -1));
        return Robolectric.buildActivity(PostOnWallActivity.class, intent).setup().get();
    }

    /** The first row of the @mention chooser, once it lists one. */
    private static View chosenRow(PostOnWallActivity activity) {
        RecyclerView list = activity.findViewById(R.id.mention_users_recycler);
        RecyclerView.ViewHolder row = list == null ? null : list.findViewHolderForAdapterPosition(0);
        return row == null ? null : row.itemView;
    }

    @Test
    public void withNothingWrittenPostSendsNothing() throws Exception {
        PostOnWallActivity activity = composer();

        activity.findViewById(R.id.post).performClick();
        StandInSession.await(() -> false);

        assertTrue(!activity.isFinishing());
        assertTrue(activity.findViewById(R.id.post).isEnabled());
    }
}
