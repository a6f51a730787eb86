package uk.co.valroro.activity.article;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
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
 * An archive article with its bar of comment and like counts, as ProfileNavigator opens it.
 */
@RunWith(RobolectricTestRunner.class)
public class ArticleActivityTest extends StandInTest {

    @Before
    public void signIn() throws Exception {
        StandInSession.fan(backend, "reader@example.test").signIn();
    }

    @Test
    public void likingTheArticleCountsTheLike() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ArticleActivity.class)
                .putExtras(ArticleActivity.Companion.getBundle(43L, true, "Tour diary"));
        ArticleActivity activity = Robolectric.buildActivity(ArticleActivity.class, intent).setup().get();
        TextView likes = activity.findViewById(R.id.like_count);
        StandInSession.await(() -> activity.findViewById(R.id.like_post_button).getVisibility() == View.VISIBLE);
        assertEquals(activity.getString(R.string.wall_post_like_button), likes.getText().toString());

        activity.findViewById(R.id.like_post_button).performClick();
        StandInSession.await(() -> activity.findViewById(R.id.like_post_button_icon).isSelected());

        assertTrue(activity.findViewById(R.id.like_post_button_icon).isSelected());
        assertEquals("1 like", likes.getText().toString());
    }
}
