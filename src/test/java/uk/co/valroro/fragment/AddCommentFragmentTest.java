package uk.co.valroro.fragment;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

import uk.co.valroro.domain.StandInSession;
import uk.co.valroro.domain.StandInTest;
import uk.co.valroro.domain.comments.CommentsActivity;
import uk.co.valroro.windowcleanerap.R;

/**
 * The commenting bar under a post, signed in against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AddCommentFragmentTest extends StandInTest {

    private StandInSession fan;

    @Before
    public void signIn() throws Exception {
        fan = StandInSession.fan(backend, "bar@example.test").signIn();
    }

    @Test
    public void aCommentTypedInTheBarIsPostedOnThePost() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentsActivity.class)
                .putExtras(CommentsActivity.Companion.getBundle(10L, true));
        CommentsActivity activity = Robolectric.buildActivity(CommentsActivity.class, intent).setup().get();
        StandInSession.await(() -> activity.findViewById(R.id.comment_input) != null);

        ((EditText) activity.findViewById(R.id.comment_input)).setText("Front row tonight");
        activity.findViewById(R.id.comment_post).performClick();

        StandInSession.await(() -> comments().contains("Front row tonight"));
        assertTrue(comments().contains("Front row tonight"));
    }

    private String comments() {
        try {
            return fan.call("GET", "/api/v1/posts/10/comments", null);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
}
