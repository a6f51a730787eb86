/*
 * Drives the wall screen against the backend with real sign-ins. Each test opens WallActivity with
 * a group key in its extras, waits for the RecyclerView to fill, then taps a row's views and
 * checks the screen started next. The helpers wall and firstRow open the screen and wait for a
 * bound PostsViewHolder at position 0. The helper liked asks the API for a post and looks for a
 * liked flag in the raw body. signInAsArtist, signUp and call are inherited from SignedInTest.
 */
package uk.co.valroro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import uk.co.valroro.application.DiscipleApplication;
import uk.co.valroro.domain.StandInSession;
import uk.co.valroro.domain.comments.CommentsActivity;
import uk.co.valroro.domain.posts.PostsViewHolder;
import uk.co.valroro.helpers.DeepLinkHandler;
import uk.co.valroro.helpers.ProfileNavigator;
import uk.co.valroro.windowcleanerap.R;

/**
 * A group's wall, opened with the extras ProfileNavigator.openWall gives it, and what a tap on a
 * row's views does.
 */
@RunWith(RobolectricTestRunner.class)
public class WallActivityTest extends SignedInTest {

    @Test
    public void theWallShowsTheGroupsPosts() throws Exception {
        signInAsArtist();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WallActivity.class).putExtra(ProfileNavigator.EXTRA_GROUP_KEY, "main");
        WallActivity activity = Robolectric.buildActivity(WallActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // await polls until the adapter reports exactly three items for the "main" wall; a smaller
        // count would keep it waiting.
        StandInSession.await(() -> list.getAdapter().getItemCount() == 3);
        assertEquals(3, list.getAdapter().getItemCount());
    }

    @Test
    public void aRowsLikeButtonLikesItsPostAndTheRowOpensThePost() throws Exception {
        signUp("wall-liker@example.test");
        WallActivity activity = wall("main");
        PostsViewHolder row = firstRow(activity);
        String id = row.getPost().getId();

        // The like is sent to the backend asynchronously, so the test checks the server's record
        // through liked rather than the button's look.
        row.itemView.findViewById(R.id.like_post_button).performClick();
        StandInSession.await(() -> liked(id));
        assertTrue(liked(id));

        row.itemView.performClick();
        Intent post = StandInSession.nextScreen(activity);
        assertEquals(CommentsActivity.class.getName(), post.getComponent().getClassName());
        // -1 is the default for a missing extra, so an intent without the post id fails the
        // comparison instead of throwing.
        assertEquals(Long.parseLong(id), post.getLongExtra(CommentsActivity.Companion.getID(), -1));
    }

    @Test
    public void theLikeCountOpensThePostsLikes() throws Exception {
        signUp("likes-reader@example.test");
        // Posts 10, 11 and 12 are liked through the API before the wall opens, so the rows load
        // with this user's likes already recorded.
        for (String post : new String[]{"10", "11", "12"}) call("POST", "/api/v1/posts/" + post + "/like", "");
        WallActivity activity = wall("main");
        PostsViewHolder row = firstRow(activity);

        row.itemView.findViewById(R.id.like_count).performClick();
        Intent likes = StandInSession.nextScreen(activity);
        assertEquals(LikesActivity.class.getName(), likes.getComponent().getClassName());
        assertEquals(Long.parseLong(row.getPost().getId()), likes.getLongExtra(LikesActivity.Companion.getARG_ID(), -1));
    }

    @Test
    public void aHashtagOrItsLinkOpensTheWallOfItsPosts() throws Exception {
        signUp("hashtag-reader@example.test");
        WallActivity activity = wall("main");
        PostsViewHolder row = firstRow(activity);
        // The row is bound again, as a refresh of its post does; a tap still opens one screen.
        ((RecyclerView) activity.findViewById(R.id.recycler_view)).getAdapter().bindViewHolder(row, 0);
        TextView text = row.itemView.findViewById(R.id.post_text);
        Spanned spanned = (Spanned) text.getText();
        // Takes the first clickable span in the post text, which the test treats as the hashtag.
        ClickableSpan hashtag = spanned.getSpans(0, spanned.length(), ClickableSpan.class)[0];
        hashtag.onClick(text);
        // The span includes the leading "#", so reading from one past getSpanStart drops it: for
        // "#gigs" spanning 10 to 15, the text read is "gigs".
        String tag = spanned.subSequence(spanned.getSpanStart(hashtag) + 1, spanned.getSpanEnd(hashtag)).toString();
        assertEquals(tag, StandInSession.nextScreen(activity).getStringExtra(ProfileNavigator.EXTRA_HASHTAG));
        // nextScreen has already taken the started intent, so any second queued start means the
        // rebound row fired twice for one tap.
        assertNull(shadowOf(activity).getNextStartedActivity());

        DeepLinkHandler links = new DeepLinkHandler();
        DiscipleApplication.getComponent().inject(links);
        // A link to /hashtags/gigs must lead to the same kind of hashtag wall as a tap does, with
        // "gigs" as its extra.
        assertTrue(links.handleDeepLink(activity, "http://127.0.0.1/hashtags/gigs", true));
        Intent gigs = StandInSession.nextScreen(activity);
        assertEquals("gigs", gigs.getStringExtra(ProfileNavigator.EXTRA_HASHTAG));
        RecyclerView list = StandInSession.open(WallActivity.class, gigs).findViewById(R.id.recycler_view);
        // Opening the intent built from the link shows that it alone is enough to load the
        // hashtag's posts, two for "gigs".
        StandInSession.await(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(2, list.getAdapter().getItemCount());
    }

    @Test
    public void aWallThatFailsToLoadShowsItsErrorRow() throws Exception {
        signUp("lost@example.test");
        RecyclerView list = wall("no-such-group").findViewById(R.id.recycler_view);
        // For an unknown group key, the list shows a row holding list_error_message instead of
        // posts; findViewById on the list searches its child rows.
        StandInSession.await(() -> list.findViewById(R.id.list_error_message) != null);
        assertTrue(list.findViewById(R.id.list_error_message) != null);
    }

    private static WallActivity wall(String groupKey) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WallActivity.class).putExtra(ProfileNavigator.EXTRA_GROUP_KEY, groupKey);
        return StandInSession.open(WallActivity.class, intent);
    }

    private static PostsViewHolder firstRow(WallActivity activity) throws InterruptedException {
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Position 0 can be empty, or hold another kind of holder, until the data arrives, so the
        // test waits for a PostsViewHolder before casting.
        StandInSession.await(() -> list.findViewHolderForAdapterPosition(0) instanceof PostsViewHolder);
        return (PostsViewHolder) list.findViewHolderForAdapterPosition(0);
    }

    private boolean liked(String postId) {
        try {
            // This is a plain substring check on the JSON body, so it relies on the reply writing
            // "liked":true with no spaces.
            return call("GET", "/api/v2/posts/" + postId, null).contains("\"liked\":true");
        } catch (java.io.IOException e) {
            // IOException is checked, so it is wrapped to let liked be used inside an await
            // lambda.
            throw new RuntimeException(e);
        }
    }
}
