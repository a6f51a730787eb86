/*
 * Feeds hand-built push intents to GcmReceiverNew.onReceive and checks two outcomes. An intent
 * with a "message" extra posts one notification whose content intent carries a parsed pn under the
 * receiver's pn key. An intent with only a "data" JSON string updates the receiver's count subject
 * and posts nothing. The count tests read the subject's current value straight after onReceive, so
 * they depend on that update happening within the call. A last test checks which pn type
 * PnManager.resolve picks for three kinds of link.
 */
package uk.co.valroro.deeplink.pn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import uk.co.valroro.model.NotificationCountData;

/**
 * A push reaches GcmReceiverNew: a message is shown as a notification that opens the app with the
 * push; bare counts only update the counts.
 */
@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest {

    /**
     * The receiver and the notification lookup use the same application context, so the shadow
     * NotificationManager sees what the receiver posts.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    private List<Notification> notifications() {
        // Robolectric's shadow records each notification posted through this manager, so the list
        // shows what onReceive produced.
        return shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    @Test
    public void aMessagePushIsShownAndOpensTheAppWithIt() {
        Intent push = new Intent();
        push.putExtra("message", "New post on the wall");
        push.putExtra("path", "/posts/42");
        new GcmReceiverNew().onReceive(context, push);

        List<Notification> shown = notifications();
        assertEquals(1, shown.size());
        // The shadow PendingIntent returns the Intent it was built from, so the test can inspect
        // what a tap would open without launching anything.
        Intent opened = shadowOf(shown.get(0).contentIntent).getSavedIntent();
        // The key comes from the receiver's companion, so the test keeps working if the receiver
        // changes its key.
        BasePn pn = opened.getParcelableExtra(GcmReceiverNew.companion.getPnKey());
        assertTrue(pn instanceof GenericPn);
        assertEquals("/posts/42", pn.getPath());
    }

    @Test
    public void aCountPushUpdatesTheCountsWithoutANotification() {
        GcmReceiverNew receiver = new GcmReceiverNew();
        Intent push = new Intent();
        // There is no "message" extra here; both counts arrive as fields of the JSON string.
        push.putExtra("data", "{\"unread_messages_count\": 3, \"friend_requests_count\": 1}");
        receiver.onReceive(context, push);

        assertTrue(notifications().isEmpty());
        NotificationCountData counts = receiver.getFmNotificationCountSubject().current();
        assertEquals(3, counts.getUnreadMessages());
        assertEquals(1, counts.getmPendingFriendRequests());
    }

    @Test
    public void aCountThatAPushLeavesOutKeepsItsValue() {
        GcmReceiverNew receiver = new GcmReceiverNew();
        Intent push = new Intent();
        // The intent object is reused below; putExtra replaces "data", so the second delivery
        // carries only unread_messages_count.
        push.putExtra("data", "{\"unread_messages_count\": 3, \"friend_requests_count\": 1, \"unread_post_counts\": {\"news\": 2}}");
        receiver.onReceive(context, push);
        push.putExtra("data", "{\"unread_messages_count\": 4}");
        receiver.onReceive(context, push);

        // The friend request count of 1 and the "news" post count of 2 survive the second push, so
        // counts the push leaves out keep their earlier values rather than being reset.
        NotificationCountData counts = receiver.getFmNotificationCountSubject().current();
        assertEquals(4, counts.getUnreadMessages());
        assertEquals(1, counts.getmPendingFriendRequests());
        assertEquals(Integer.valueOf(2), counts.getUnreadPostsData().get("news"));
    }

    @Test
    public void linksResolveToTheirPn() {
        PnManager pnManager = new PnManager();
        // An https link gives an HttpPn, a link to a host with a path gives a pn whose path is the
        // URL's path, and the app's own scheme with "live" gives a LivePn.
        assertTrue(pnManager.resolve("https://example.com/page", true) instanceof HttpPn);
        assertEquals("/posts/42", pnManager.resolve("http://127.0.0.1/posts/42", true).getPath());
        assertTrue(pnManager.resolve("disciple://app/live", true) instanceof LivePn);
    }
}
