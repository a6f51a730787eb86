/*
 * Checks both ends of forced logout. In the first test, a screen whose requests are refused after
 * the session is expired and withdrawn leads to InvisibleLogoutActivityHelper being started. That
 * test follows the real start path from StartupActivity to the screen it opens next, then reopens
 * that screen after SessionEnd.expireAndWithdraw. In the second test, the helper is opened
 * directly and must clear the stored token and restart at StartupActivity.
 */
package uk.co.valroro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import uk.co.valroro.activity.startup.StartupActivity;
import uk.co.valroro.backendstub.SessionEnd;
import uk.co.valroro.domain.StandInSession;
import uk.co.valroro.model.AuthenticationToken;

/**
 * The screen TokenRefreshingClient opens when the session cannot be renewed, from the screen the
 * user is on (Taplytics' foreground activity: the served configuration starts Taplytics).
 */
@RunWith(RobolectricTestRunner.class)
public class InvisibleLogoutActivityHelperTest extends SignedInTest {

    @Test
    public void aRefusedRefreshOnTheScreenAfterTheStartLogsOut() throws Exception {
        signUp("reader@example.test");
        StartupActivity startup = StandInSession.open(StartupActivity.class, null);
        Intent next = StandInSession.nextScreen(startup);
        // The next screen's class is loaded by name, so whichever screen startup routes to can be
        // opened here.
        Class<? extends Activity> screen = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        StandInSession.open(screen, next);
        // The token, identified by its secret id, is expired and withdrawn on the backend, so
        // renewing it is refused.
        SessionEnd.expireAndWithdraw(backend, session.token.getSecretId());

        // The user comes back to the screen; its requests are refused.
        StandInSession.open(screen, next);
        List<String> opened = new ArrayList<>();
        StandInSession.await(() -> {
            // Every activity started on the application is drained in turn, and
            // getNextStartedActivity returns null once the queue is empty. The helper may not be
            // the first start, so all of them are collected.
            for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) opened.add(i.getComponent().getClassName());
            // The wait ends as soon as any drained intent names the helper.
            return opened.contains(InvisibleLogoutActivityHelper.class.getName());
        });
        assertTrue(opened.contains(InvisibleLogoutActivityHelper.class.getName()));
    }

    @Test
    public void theSessionIsClearedAndTheAppStartsOver() throws Exception {
        signInAsArtist();
        InvisibleLogoutActivityHelper activity = Robolectric.buildActivity(InvisibleLogoutActivityHelper.class).setup().get();
        // The token is cleared asynchronously, so the test waits until load returns null.
        StandInSession.await(() -> AuthenticationToken.load(RuntimeEnvironment.getApplication()) == null);

        assertNull(AuthenticationToken.load(RuntimeEnvironment.getApplication()));
        Intent next = shadowOf(activity).getNextStartedActivity();
        // After clearing the token the helper starts StartupActivity, so the app begins again.
        assertEquals(StartupActivity.class.getName(), next.getComponent().getClassName());
    }
}
