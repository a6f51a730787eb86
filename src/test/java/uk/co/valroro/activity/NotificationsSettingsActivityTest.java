/*
 * Sets one notification block on the backend first, then opens the settings screen and waits for
 * the switches to reflect it. It then toggles the friend-request row and polls the backend until
 * that block is stored. row finds an attached preference row by its title. blocks reads the
 * account's current notification blocks as a JSON object.
 */
package uk.co.valroro.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v14.preference.SwitchPreference;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Collections;

import uk.co.valroro.domain.StandInSession;
import uk.co.valroro.domain.StandInTest;
import uk.co.valroro.fragment.NotificationSettingsFragment;
import uk.co.valroro.windowcleanerap.R;

/**
 * The push notification settings, opened as the user settings screen opens them: each switch
 * mirrors one of the account's notification blocks on the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationsSettingsActivityTest extends StandInTest {

    @Test
    public void turningOffFriendRequestsBlocksThemOnTheBackend() throws Exception {
        StandInSession artist = StandInSession.artist(backend).signIn();
        // The mention block is set before the screen opens. That shows the screen loads the
        // backend's state, and that a later change leaves this block in place.
        artist.call("PATCH", "/api/v1/account/notification_blocks", Collections.singletonMap("notification_blocks", Collections.singletonMap("new_mention_blocked", true)));
        NotificationsSettingsActivity activity = StandInSession.open(NotificationsSettingsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NotificationsSettingsActivity.class));
        NotificationSettingsFragment fragment = (NotificationSettingsFragment) activity.getFragmentManager().findFragmentById(R.id.container);
        RecyclerView list = fragment.getListView();
        SwitchPreference mentions = (SwitchPreference) fragment.findPreference("pn_settings_mentions");
        // The mentions switch turning unchecked shows the loaded blocks were applied, since a
        // blocked mention appears as off. The friend-request row must also be laid out before it
        // can be clicked.
        StandInSession.await(() -> !mentions.isChecked() && row(list, "Friend requests") != null);

        row(list, "Friend requests").performClick();
        // The change reaches the backend asynchronously, so the stored value is polled rather than
        // read once.
        StandInSession.await(() -> blocks(artist).get("new_friendship_request_blocked").getAsBoolean());

        JsonObject blocks = blocks(artist);
        assertTrue(blocks.get("new_friendship_request_blocked").getAsBoolean());
        assertTrue(blocks.get("new_mention_blocked").getAsBoolean());
        // A block never touched stays false, so the update changed only the toggled key.
        assertFalse(blocks.get("new_message_in_conversation_blocked").getAsBoolean());
    }

    /**
     * Only rows currently attached to the RecyclerView are searched, so a row scrolled out of view
     * gives null.
     */
    private static View row(RecyclerView list, String title) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(android.R.id.title);
            if (text != null && title.contentEquals(text.getText())) return list.getChildAt(i);
        }
        return null;
    }

    private static JsonObject blocks(StandInSession user) {
        try {
            // The IOException is rethrown unchecked so the method can be called inside await's
            // lambda.
            return StandInSession.GSON.fromJson(user.call("GET", "/api/v1/account/notification_blocks", null), JsonObject.class).getAsJsonObject("notification_blocks");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
