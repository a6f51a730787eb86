/*
 * One fan comments on file 42 over HTTP, and a second fan signs in and opens the file's comments
 * screen through StandInSession.open. The test waits for the earlier comment, posts a new one
 * through the input field, and checks that both the adapter and the server hold it.
 */
package uk.co.valroro.domain.comments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import uk.co.valroro.disciple.core.repository.comments.model.Comment;
import uk.co.valroro.disciple.core.service.comments.dto.CreateCommentRequestDto;
import uk.co.valroro.domain.StandInSession;
import uk.co.valroro.domain.StandInTest;
import uk.co.valroro.domain.kernel.adapter.BaseEndlessListAdapter2;
import uk.co.valroro.windowcleanerap.R;

/**
 * An archive article's comments, opened as ArticleActivity opens them, for a fan who comments
 * after another fan.
 */
@RunWith(RobolectricTestRunner.class)
public class ArticleCommentsActivityTest extends StandInTest {

    @Test
    public void aNewCommentIsPostedAndListedUnderTheEarlierOne() throws Exception {
        // This fan is never signed in, so only its HTTP token is used. The app's user is the
        // second fan.
        StandInSession.fan(backend, "first@example.test").call("POST", "/api/v1/files/42/comments",
                new CreateCommentRequestDto(false, null, "Great photos", null, null, null, null, null, null, null));
        StandInSession fan = StandInSession.fan(backend, "second@example.test").signIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ArticleCommentsActivity.class)
                .putExtras(ArticleCommentsActivity.Companion.getBundle(42L));
        // open holds the io work until the activity is set up, so a subscription made in onResume
        // still gets the answer.
        ArticleCommentsActivity activity = StandInSession.open(ArticleCommentsActivity.class, intent);
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // The test types into comment_input next, so it waits for that view as well as the first
        // comment.
        StandInSession.await(() -> shown(list).size() == 1 && activity.findViewById(R.id.comment_input) != null);
        assertEquals("Great photos", shown(list).get(0).getContent());

        ((EditText) activity.findViewById(R.id.comment_input)).setText("Which studio was this?");
        activity.findViewById(R.id.comment_post).performClick();
        StandInSession.await(() -> shown(list).size() == 2);

        // await stops at the time limit without failing, so the count is asserted again.
        assertEquals(2, shown(list).size());
        assertTrue(shown(list).stream().anyMatch(c -> "Which studio was this?".equals(c.getContent())));
        // The server is read too, so the comment must have been stored, not only added to the
        // adapter.
        assertTrue(fan.call("GET", "/api/v1/files/42/comments", null).contains("Which studio was this?"));
    }

    @SuppressWarnings("unchecked")
    private static List<Comment> shown(RecyclerView list) {
        // Reads the adapter's current items, which are what the list holds, not only the rows laid
        // out on screen.
        return ((BaseEndlessListAdapter2<Comment>) list.getAdapter()).getCurrentItems();
    }
}
