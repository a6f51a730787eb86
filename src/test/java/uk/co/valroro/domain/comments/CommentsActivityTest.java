/*
 * Before each test, a fan comments on post 10 and on archive file 42 over HTTP, and then the
 * artist is signed in as the app's user. The tests open the post or article comment screens and
 * read the first comment from the adapter. They also tap a comment's like button and poll the
 * server for the like. Another test binds a comment row a second time, taps its hashtag and checks
 * that exactly one screen starts.
 */
package uk.co.valroro.domain.comments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

import uk.co.valroro.disciple.core.repository.comments.model.Comment;
import uk.co.valroro.disciple.core.service.comments.dto.CreateCommentRequestDto;
import uk.co.valroro.domain.StandInSession;
import uk.co.valroro.domain.StandInTest;
import uk.co.valroro.domain.kernel.adapter.BaseEndlessListAdapter2;
import uk.co.valroro.helpers.ProfileNavigator;
import uk.co.valroro.windowcleanerap.R;

/**
 * The comment lists of a post and of an archive file, signed in against the backend stand-in,
 * where another fan has commented first.
 */
@RunWith(RobolectricTestRunner.class)
public class CommentsActivityTest extends StandInTest {

    /**
     * Used for HTTP calls as the artist: reading post 10's comments and commenting on post 11.
     */
    private StandInSession artist;

    @Before
    public void comment() throws IOException, InterruptedException {
        // The fan stays signed out of the app, and its comments exist on the server before any
        // screen opens.
        StandInSession fan = StandInSession.fan(backend, "commenter@example.test");
        fan.call("POST", "/api/v1/posts/10/comments", comment("See you at the show"));
        fan.call("POST", "/api/v1/files/42/comments", comment("Great photos"));
        artist = StandInSession.artist(backend).signIn();
    }

    @Test
    public void thePostScreenListsItsComments() throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentsActivity.class)
                .putExtras(CommentsActivity.Companion.getBundle(10L, true));
        // Built without open, and firstComment polls until the adapter has items.
        assertEquals("See you at the show", firstComment(Robolectric.buildActivity(CommentsActivity.class, intent).setup().get()));
    }

    @Test
    public void aCommentsLikeButtonLikesIt() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentsActivity.class)
                .putExtras(CommentsActivity.Companion.getBundle(10L, true));
        // Opened through open so that network answers arrive after onResume.
        RecyclerView list = StandInSession.open(CommentsActivity.class, intent).findViewById(R.id.recycler_view);
        firstComment(list);
        // Scrolled to the comment's row (again, while the post's row is laid out) until it is bound.
        StandInSession.await(() -> {
            list.scrollToPosition(1);
            return list.findViewHolderForAdapterPosition(1) instanceof CommentViewHolder;
        });
        // Adapter position 0 is the post's own row, so the first comment is at position 1.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.like_comment_button).performClick();

        // The like reaches the server in the background, so the server is polled until a comment
        // shows as liked.
        StandInSession.await(this::aCommentIsLiked);
        assertTrue(aCommentIsLiked());
    }

    @Test
    public void aHashtagInACommentRowBoundAgainOpensItsWallOnce() throws Exception {
        // The only comment on post 11 carries the hashtag "#seven".
        artist.call("POST", "/api/v1/posts/11/comments", comment("Doors at #seven"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentsActivity.class)
                .putExtras(CommentsActivity.Companion.getBundle(11L, true));
        CommentsActivity activity = StandInSession.open(CommentsActivity.class, intent);
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        firstComment(list);
        StandInSession.await(() -> {
            list.scrollToPosition(1);
            return list.findViewHolderForAdapterPosition(1) instanceof CommentViewHolder;
        });
        CommentViewHolder row = (CommentViewHolder) list.findViewHolderForAdapterPosition(1);
        // The row is bound again, as a refresh of its comment does; a tap still opens one screen.
        list.getAdapter().bindViewHolder(row, 1);
        TextView text = row.itemView.findViewById(R.id.statusitem_post);
        Spanned spanned = (Spanned) text.getText();
        // Taps the first ClickableSpan in the comment text, which is the hashtag's span.
        spanned.getSpans(0, spanned.length(), ClickableSpan.class)[0].onClick(text);

        // nextScreen waits for the started intent and removes it. The extra holds the tag without
        // its '#'.
        assertEquals("seven", StandInSession.nextScreen(activity).getStringExtra(ProfileNavigator.EXTRA_HASHTAG));
        // With the first intent removed, any further started screen would show up here.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    private boolean aCommentIsLiked() {
        try {
            // A plain substring check on the raw JSON: any comment on post 10 marked "liked":true
            // satisfies it.
            return artist.call("GET", "/api/v1/posts/10/comments", null).contains("\"liked\":true");
        } catch (IOException e) {
            // BooleanSupplier cannot throw checked exceptions, so an IOException is wrapped.
            throw new RuntimeException(e);
        }
    }

    @Test
    public void theArticleScreenListsTheFilesComments() throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ArticleCommentsActivity.class)
                .putExtras(ArticleCommentsActivity.Companion.getBundle(42L));
        // The article screen uses the same recycler_view id, so the same helper reads it.
        assertEquals("Great photos", firstComment(Robolectric.buildActivity(ArticleCommentsActivity.class, intent).setup().get()));
    }

    private static String firstComment(Activity activity) throws InterruptedException {
        return firstComment((RecyclerView) activity.findViewById(R.id.recycler_view));
    }

    @SuppressWarnings("unchecked")
    private static String firstComment(RecyclerView list) throws InterruptedException {
        // Waits until an adapter is set and has items. If the wait runs out with an empty list,
        // get(0) below throws.
        StandInSession.await(() -> list.getAdapter() != null && !((BaseEndlessListAdapter2<Comment>) list.getAdapter()).getCurrentItems().isEmpty());
        return ((BaseEndlessListAdapter2<Comment>) list.getAdapter()).getCurrentItems().get(0).getContent();
    }

    private static CreateCommentRequestDto comment(String text) {
        // Only the comment text is set, and every other field of the request is false or null.
        return new CreateCommentRequestDto(false, null, text, null, null, null, null, null, null, null);
    }
}
