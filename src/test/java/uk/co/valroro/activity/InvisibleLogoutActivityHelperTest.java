package uk.co.valroro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import uk.co.valroro.activity.startup.StartupActivity;
import uk.co.valroro.domain.StandInSession;
import uk.co.valroro.model.AuthenticationToken;

/**
 * The screen TokenRefreshingClient opens when the session cannot be renewed.
 */
@RunWith(RobolectricTestRunner.class)
public class InvisibleLogoutActivityHelperTest extends SignedInTest {

    @Test
    public void theSessionIsClearedAndTheAppStartsOver() throws Exception {
        signInAsArtist();
        InvisibleLogoutActivityHelper activity = Robolectric.buildActivity(InvisibleLogoutActivityHelper.class).setup().get();
        StandInSession.await(() -> AuthenticationToken.load(RuntimeEnvironment.getApplication()) == null);

        assertNull(AuthenticationToken.load(RuntimeEnvironment.getApplication()));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(StartupActivity.class.getName(), next.getComponent().getClassName());
    }
}
