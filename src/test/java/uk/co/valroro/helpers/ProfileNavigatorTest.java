/*
 * Drives ProfileNavigator from a plain Activity and pops each started intent with next(), checking
 * the target class and the extras that screen reads. openUserProfile opens FriendAccountActivity
 * when its two ids differ and AccountActivity when they match. A navigator with navigation
 * switched off starts nothing. The landing section of the navigator's JSON configuration opens
 * with its wall id as the group key.
 */
package uk.co.valroro.helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import uk.co.valroro.activity.FmChatActivity;
import uk.co.valroro.activity.groupInfo.GroupInfoActivity;
import uk.co.valroro.domain.account.AccountActivity;
import uk.co.valroro.domain.friend.FriendAccountActivity;
import uk.co.valroro.helpers.navmenu.JsonConfiguration;

/**
 * The navigator opens each screen with the extras that screen reads.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileNavigatorTest {

    /**
     * JUnit makes a new test instance for each test method, so each test gets its own activity and
     * no started intents carry over.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Removes and returns the next intent the activity started, or null when there is none left,
     * so successive calls walk the launches in order.
     */
    private Intent next() {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void screensOpenWithTheExtrasTheyRead() {
        ProfileNavigator navigator = new ProfileNavigator(activity);

        navigator.openConversation(7L);
        Intent chat = next();
        assertEquals(FmChatActivity.class.getName(), chat.getComponent().getClassName());
        // The chat screen reads its id under the literal key "ID".
        assertEquals(7L, chat.getExtras().getLong("ID"));

        navigator.openGroup("main", true);
        Intent group = next();
        assertEquals(GroupInfoActivity.class.getName(), group.getComponent().getClassName());
        assertEquals("main", group.getExtras().getString(GroupInfoActivity.Companion.getARG_GROUP_KEY()));

        // The ids differ (5 and 9), so the friend's profile opens with 5 as EXTRA_USER_ID. Equal
        // ids (9 and 9) below open AccountActivity instead.
        navigator.openUserProfile(5L, 9L);
        Intent friend = next();
        assertEquals(FriendAccountActivity.class.getName(), friend.getComponent().getClassName());
        assertEquals(5L, friend.getLongExtra(ProfileNavigator.EXTRA_USER_ID, -1));

        navigator.openUserProfile(9L, 9L);
        assertEquals(AccountActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void aBlockedNavigatorOpensNothing() {
        ProfileNavigator navigator = new ProfileNavigator(activity);
        // With navigation disabled, the open call below starts no activity, so next() returns
        // null.
        navigator.setNavigationEnabled(false);
        navigator.openConversation(7L);
        assertNull(next());
    }

    @Test
    public void theLandingSectionOfTheConfigurationOpensItsWall() {
        ProfileNavigator navigator = new ProfileNavigator(activity);
        JsonConfiguration configuration = navigator.getJsonConfiguration();
        // The landing section's wall id, "main", is what openLandingSection passes as
        // EXTRA_GROUP_KEY.
        assertEquals("main", configuration.getLandingSection().getWallId());
        navigator.openLandingSection(false);
        assertEquals("main", next().getStringExtra(ProfileNavigator.EXTRA_GROUP_KEY));
    }
}
