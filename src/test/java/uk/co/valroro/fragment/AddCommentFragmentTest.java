/*
 * Tests the comment bar under post 10 with a fan signed in before each test. openPost opens
 * CommentsActivity for that post and keeps its controller. closePost takes the screen through
 * pause, stop and destroy after each test. Results are checked by reading post 10's comments back
 * from the backend with the fan's session, not from the screen. The tests cover a typed comment
 * being posted, the same bar still posting to post 10 after the activity is recreated, and a
 * sticker from an unowned pack opening a purchase dialog instead of being posted.
 */
package uk.co.valroro.fragment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;

import uk.co.valroro.dialog.PurchaseDialog;
import uk.co.valroro.dialog.StickerPackDetailsDialog;
import uk.co.valroro.domain.StandInSession;
import uk.co.valroro.domain.StandInTest;
import uk.co.valroro.domain.comments.CommentsActivity;
import uk.co.valroro.windowcleanerap.R;

/**
 * The commenting bar under a post, signed in against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AddCommentFragmentTest extends StandInTest {

    /**
     * Kept so that comments() reads the post with the same session that signed in.
     */
    private StandInSession fan;
    /**
     * Set only by openPost and used by closePost without a null check, so every test must call
     * openPost.
     */
    private ActivityController<CommentsActivity> screen;

    @Before
    public void signIn() throws Exception {
        fan = StandInSession.fan(backend, "bar@example.test").signIn();
    }

    /** The post's screen, with the bar under it; closed after the test, before the stand-in stops. */
    private CommentsActivity openPost() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentsActivity.class)
                .putExtras(CommentsActivity.Companion.getBundle(10L, true));
        screen = Robolectric.buildActivity(CommentsActivity.class, intent).setup();
        return screen.get();
    }

    @After
    public void closePost() {
        screen.pause().stop().destroy();
    }

    @Test
    public void aCommentTypedInTheBarIsPostedOnThePost() throws Exception {
        CommentsActivity activity = openPost();
        // The bar's input may not exist right after setup, so the test waits for it before typing.
        StandInSession.await(() -> activity.findViewById(R.id.comment_input) != null);

        ((EditText) activity.findViewById(R.id.comment_input)).setText("Front row tonight");
        activity.findViewById(R.id.comment_post).performClick();

        StandInSession.await(() -> comments().contains("Front row tonight"));
        assertTrue(comments().contains("Front row tonight"));
    }

    @Test
    public void theBarOfAScreenMadeAgainPostsOnTheSamePost() throws Exception {
        openPost();
        StandInSession.await(() -> screen.get().findViewById(R.id.comment_input) != null);
        // recreate rebuilds the activity as a configuration change does, and get returns the new
        // instance. The bar has to be awaited again on that instance.
        CommentsActivity activity = screen.recreate().get();
        StandInSession.await(() -> activity.findViewById(R.id.comment_input) != null);

        ((EditText) activity.findViewById(R.id.comment_input)).setText("Still here after turning");
        activity.findViewById(R.id.comment_post).performClick();

        StandInSession.await(() -> comments().contains("Still here after turning"));
        assertTrue(comments().contains("Still here after turning"));
    }

    @Test
    public void aStickerOfAPackNotOwnedOffersThePackInsteadOfPostingIt() throws Exception {
        CommentsActivity activity = openPost();
        StandInSession.await(() -> activity.findViewById(R.id.comment_add_sticker) != null);
        // Tapping the sticker button opens the pack pager. Its adapter is set later, so the test
        // waits for both the pager and the adapter.
        activity.findViewById(R.id.comment_add_sticker).performClick();
        StandInSession.await(() -> activity.findViewById(R.id.pager) != null && ((ViewPager) activity.findViewById(R.id.pager)).getAdapter() != null);

        ViewPager packs = activity.findViewById(R.id.pager);
        // instantiateItem builds page index 1, the second pack, directly. getView then creates
        // that pack's first sticker cell so it can be tapped.
        GridView gold = ((View) packs.getAdapter().instantiateItem(packs, 1)).findViewById(R.id.gridview);
        gold.getAdapter().getView(0, null, gold).performClick();

        // The dialog is found by the purchase dialog tag and must be a StickerPackDetailsDialog.
        StandInSession.await(() -> activity.getSupportFragmentManager().findFragmentByTag(PurchaseDialog.Companion.getPURCHASE_DIALOG_TAG()) != null);
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag(PurchaseDialog.Companion.getPURCHASE_DIALOG_TAG()) instanceof StickerPackDetailsDialog);
        // No sticker object in the post's comments shows that nothing was posted.
        assertFalse(comments().contains("\"sticker\":{"));
    }

    /**
     * Wraps IOException in RuntimeException so that the await conditions can call this method.
     */
    private String comments() {
        try {
            return fan.call("GET", "/api/v1/posts/10/comments", null);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
}
