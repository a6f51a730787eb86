package uk.co.valroro.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import uk.co.valroro.domain.StandInSession;
import uk.co.valroro.domain.StandInTest;
import uk.co.valroro.windowcleanerap.R;

/**
 * The immersive wall, opened with the extras ProfileNavigator.openImmersiveWall gives it: one
 * full-screen page per post of the group's wall, newest first.
 */
@RunWith(RobolectricTestRunner.class)
public class WallPagerImmersiveActivityTest extends StandInTest {

    @Before
    public void signIn() throws Exception {
        StandInSession.artist(backend).signIn();
    }

    @Test
    public void theWallsPostsArePagedNewestFirst() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WallPagerImmersiveActivity.class)
                .putExtras(WallPagerImmersiveActivity.Companion.getBundle("main"));
        WallPagerImmersiveActivity activity = StandInSession.open(WallPagerImmersiveActivity.class, intent);
        ViewPager pager = activity.findViewById(R.id.viewPager);
        StandInSession.await(() -> pager.getAdapter().getCount() > 0);

        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("Tickets for the summer show are out now. #gigs", pageText(pager, 0));
        assertEquals("Which song should open the summer show? #gigs", pageText(pager, 1));
    }

    /** The text shown on the pager's page at that position (pages lie side by side, a pager's width apart). */
    private static String pageText(ViewPager pager, int position) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            TextView text = page.findViewById(R.id.immersive_text);
            if (page.getLeft() == position * pager.getWidth() && text != null) return text.getText().toString();
        }
        return null;
    }
}
