/*
 * Signs a user in, opens LoggedInMainActivity, and broadcasts a push intent. The intent has the
 * receive action, the app's package as category, a message, and a path naming the sender's friends
 * page. After the main looper idles, the banner text must equal the message, and clicking the
 * banner must start FmPagerActivity.
 */
package uk.co.valroro.deeplink.pn;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import uk.co.valroro.activity.FmPagerActivity;
import uk.co.valroro.activity.LoggedInMainActivity;
import uk.co.valroro.domain.StandInSession;
import uk.co.valroro.domain.StandInTest;
import uk.co.valroro.windowcleanerap.R;

/**
 * A friend-request push, as Google Cloud Messaging delivers it to the app (GcmReceiverNew's intent
 * filter), while the fan is on the main screen: a banner shows it and opens the friend requests.
 */
@RunWith(RobolectricTestRunner.class)
public class FriendRequestPushTest extends StandInTest {

    @Test
    public void theOpenScreenShowsItAsABannerThatOpensTheFriendRequests() throws Exception {
        // The sender is created but not signed in; only its user id is used, in the push path.
        StandInSession drummer = StandInSession.fan(backend, "drummer@example.test");
        StandInSession.fan(backend, "reader@example.test").signIn();
        LoggedInMainActivity main = Robolectric.buildActivity(LoggedInMainActivity.class).setup(new Bundle()).get();

        main.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").addCategory(main.getPackageName())
                .putExtra("message", "drummer wants to be your friend").putExtra("path", "/friends/" + drummer.user.getId()));
        // The broadcast is handled on the main looper, so the looper must idle before the banner
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        TextView banner = main.findViewById(R.id.notification_banner_chat_text);
        assertEquals("drummer wants to be your friend", banner.getText().toString());

        banner.performClick();
        // nextScreen gives the intent the click started, and its component names the screen
        // opened.
        assertEquals(FmPagerActivity.class.getName(), StandInSession.nextScreen(main).getComponent().getClassName());
    }
}
