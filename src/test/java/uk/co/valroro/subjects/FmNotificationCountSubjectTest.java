/*
 * Checks the counts stream of FmNotificationCountSubject. A new subscriber first receives null,
 * meaning no counts are known yet. Once counts are set, opening a group zeroes that group's unread
 * posts, while other groups and the message and friend-request counts keep their values. The main
 * looper is idled before emissions are read.
 */
package uk.co.valroro.subjects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.functions.Action1;
import uk.co.valroro.model.NotificationCountData;

@RunWith(RobolectricTestRunner.class)
public class FmNotificationCountSubjectTest {

    @Test
    public void countsStartUnknownAndOpeningAGroupReadsItsPosts() {
        FmNotificationCountSubject subject = new FmNotificationCountSubject();
        final List<NotificationCountData> seen = new ArrayList<>();
        subject.asObservable().subscribe(new Action1<NotificationCountData>() {
            @Override
            public void call(NotificationCountData data) {
                seen.add(data);
            }
        });
        // Runs what is pending on the main looper so that the first emission has reached the
        // subscriber.
        shadowOf(Looper.getMainLooper()).idle();
        // No counts yet: the first observer is told so, and asks the server.
        assertEquals(1, seen.size());
        assertNull(seen.get(0));

        subject.notifyGroupOpened("fans");
        assertEquals(1, seen.size());

        Map<String, Integer> unread = new HashMap<>();
        unread.put("fans", 4);
        unread.put("artist", 2);
        // The arguments are 3 unread messages, 1 pending friend request, and unread posts per
        // group: fans 4, artist 2.
        subject.setNotificationCount(new NotificationCountData(3, 1, unread));
        subject.notifyGroupOpened("fans");
        shadowOf(Looper.getMainLooper()).idle();

        // In the latest emission, fans has gone from 4 to 0 after its group was opened, and artist
        // still has 2.
        NotificationCountData last = seen.get(seen.size() - 1);
        assertEquals(Integer.valueOf(0), last.getUnreadPostsData().get("fans"));
        assertEquals(Integer.valueOf(2), last.getUnreadPostsData().get("artist"));
        assertEquals(3, last.getUnreadMessages());
        assertEquals(1, last.getmPendingFriendRequests());
    }
}
