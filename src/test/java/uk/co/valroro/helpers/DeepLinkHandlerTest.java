/*
 * Feeds app links to DeepLinkHandler on a bare FragmentActivity and reads back, through
 * Robolectric's shadow, the intent each link started. The handler gets its members from the
 * application component before its first call. An events path opens EventViewActivity with the
 * path's number as a long extra. The friend-requests path opens FmPagerActivity.
 */
package uk.co.valroro.helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import uk.co.valroro.activity.FmPagerActivity;
import uk.co.valroro.application.DiscipleApplication;
import uk.co.valroro.domain.events.EventViewActivity;

/**
 * A link to the app (its own host, linkhost) opens the screen its path names.
 */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkHandlerTest {

    @Test
    public void anAppLinkOpensTheScreenOfItsPath() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        DeepLinkHandler handler = new DeepLinkHandler();
        // Fills the handler's injected members from the app component; this has to happen before
        // handleDeepLink is called.
        DiscipleApplication.getComponent().inject(handler);

        // The segment after events is read as the long 12 and passed under EVENT_ID. The -1
        // default in the check below would expose a missing extra.
        assertTrue(handler.handleDeepLink(activity, "http://127.0.0.1/events/12", true));
        Intent event = shadowOf(activity).getNextStartedActivity();
        assertEquals(EventViewActivity.class.getName(), event.getComponent().getClassName());
        assertEquals(12L, event.getLongExtra(EventViewActivity.Companion.getEVENT_ID(), -1));

        assertTrue(handler.handleDeepLink(activity, "http://127.0.0.1/friends/requests", true));
        // getNextStartedActivity removes each intent as it returns it, so this reads the second
        // launch, not the first one again.
        Intent requests = shadowOf(activity).getNextStartedActivity();
        assertEquals(FmPagerActivity.class.getName(), requests.getComponent().getClassName());
    }
}
