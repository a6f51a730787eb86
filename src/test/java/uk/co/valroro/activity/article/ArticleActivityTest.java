/*
 * Opens an archive folder screen, taps its first article row, and builds ArticleActivity from the
 * intent that tap started, so the article gets the extras its folder supplies. A fan is signed in
 * before each test. The test checks that an unliked article shows the plain like label, and that
 * after a tap on the like button the icon becomes selected and the count reads "1 like".
 */
package uk.co.valroro.activity.article;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import uk.co.valroro.activity.ArchiveFolderActivity;
import uk.co.valroro.domain.StandInSession;
import uk.co.valroro.domain.StandInTest;
import uk.co.valroro.ui.common.LeftIconMode;
import uk.co.valroro.windowcleanerap.R;

/**
 * An archive article with its bar of comment and like counts, opened from its folder.
 */
@RunWith(RobolectricTestRunner.class)
public class ArticleActivityTest extends StandInTest {

    @Before
    public void signIn() throws Exception {
        StandInSession.fan(backend, "reader@example.test").signIn();
    }

    @Test
    public void anArticleOpenedFromItsFolderCountsALike() throws Exception {
        Intent folder = new Intent(RuntimeEnvironment.getApplication(), ArchiveFolderActivity.class)
                .putExtras(ArchiveFolderActivity.Companion.getBundle(null, 45, LeftIconMode.BACK));
        ArchiveFolderActivity diaries = StandInSession.open(ArchiveFolderActivity.class, folder);
        RecyclerView articles = diaries.findViewById(R.id.recycler_view);
        // The folder must show two article rows before a click on row 0 can land, so the test
        // waits on the child count.
        StandInSession.await(() -> articles.getChildCount() == 2);
        articles.getChildAt(0).performClick();
        Intent intent = StandInSession.nextScreen(diaries);
        ArticleActivity activity = Robolectric.buildActivity(ArticleActivity.class, intent).setup().get();
        TextView likes = activity.findViewById(R.id.like_count);
        // The like button stays hidden until the article's counts load; clicking it earlier would
        // do nothing useful.
        StandInSession.await(() -> activity.findViewById(R.id.like_post_button).getVisibility() == View.VISIBLE);
        // With no likes, the count view shows the button's label string rather than a number.
        assertEquals(activity.getString(R.string.wall_post_like_button), likes.getText().toString());

        activity.findViewById(R.id.like_post_button).performClick();
        // The like is sent asynchronously, and the selected icon marks that it has completed.
        StandInSession.await(() -> activity.findViewById(R.id.like_post_button_icon).isSelected());

        assertTrue(activity.findViewById(R.id.like_post_button_icon).isSelected());
        assertEquals("1 like", likes.getText().toString());
    }
}
