package uk.co.valroro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import uk.co.valroro.domain.StandInSession;
import uk.co.valroro.domain.StandInTest;
import uk.co.valroro.helpers.ProfileNavigator;
import uk.co.valroro.windowcleanerap.R;

/**
 * The signed-in user's main screen: a fresh start goes on to the configuration's landing section;
 * a recreated screen shows the magazine previews of the artist's wall.
 */
@RunWith(RobolectricTestRunner.class)
public class LoggedInMainActivityTest extends StandInTest {

    @Before
    public void signIn() throws Exception {
        StandInSession.fan(backend, "reader@example.test").signIn();
    }

    @Test
    public void aFreshStartOpensTheLandingWall() {
        LoggedInMainActivity activity = Robolectric.buildActivity(LoggedInMainActivity.class).setup().get();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WallActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("main", next.getStringExtra(ProfileNavigator.EXTRA_GROUP_KEY));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theArtistsWallIsPreviewed() throws Exception {
        LoggedInMainActivity activity = Robolectric.buildActivity(LoggedInMainActivity.class).setup(new Bundle()).get();
        View artist = activity.findViewById(R.id.magazine_artist);
        StandInSession.await(() -> artist.getVisibility() == View.VISIBLE);

        assertEquals(View.VISIBLE, artist.getVisibility());
    }
}
