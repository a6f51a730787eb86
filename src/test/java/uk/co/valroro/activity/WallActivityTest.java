package uk.co.valroro.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import uk.co.valroro.domain.StandInSession;
import uk.co.valroro.helpers.ProfileNavigator;
import uk.co.valroro.windowcleanerap.R;

/**
 * A group's wall, opened with the extras ProfileNavigator.openWall gives it.
 */
@RunWith(RobolectricTestRunner.class)
public class WallActivityTest extends SignedInTest {

    @Test
    public void theWallShowsTheGroupsPosts() throws Exception {
        signInAsArtist();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WallActivity.class).putExtra(ProfileNavigator.EXTRA_GROUP_KEY, "main");
        WallActivity activity = Robolectric.buildActivity(WallActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        StandInSession.await(() -> list.getAdapter().getItemCount() == 3);
        assertEquals(3, list.getAdapter().getItemCount());
    }
}
