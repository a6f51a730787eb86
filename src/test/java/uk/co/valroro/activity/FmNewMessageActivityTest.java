/*
 * Follows a new chat from start to end. A fan accepts the artist's friend request, the friend is
 * picked on FmNewMessageActivity and Continue is pressed. The intent Continue starts is opened as
 * FmChatActivity, and a first message is sent there. The chat intent's ID extra names the
 * conversation whose messages the fan then reads from the backend. Sessions for both users are
 * held explicitly through StandInTest.
 */
package uk.co.valroro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import uk.co.valroro.domain.StandInSession;
import uk.co.valroro.domain.StandInTest;
import uk.co.valroro.windowcleanerap.R;

/**
 * The new-chat screen, opened as ProfileNavigator.openNewChat does, for the artist whose friend
 * request a fan has accepted.
 */
@RunWith(RobolectricTestRunner.class)
public class FmNewMessageActivityTest extends StandInTest {

    @Test
    public void choosingAFriendAndSendingAFirstMessageStartsAConversation() throws Exception {
        StandInSession fan = StandInSession.fan(backend, "friend@example.test");
        // The artist signs in, so both screens below run as the artist.
        StandInSession artist = StandInSession.artist(backend).signIn();
        artist.call("POST", "/api/v1/friend_requests", Collections.singletonMap("receiver_id", fan.user.getId()));
        fan.call("POST", "/api/v1/friend_requests/" + artist.user.getId() + "/accept", "");

        FmNewMessageActivity activity = StandInSession.open(FmNewMessageActivity.class, new Intent(RuntimeEnvironment.getApplication(), FmNewMessageActivity.class));
        RecyclerView friends = activity.findViewById(R.id.recycler_view);
        // Both the adapter count and a laid-out child are awaited, because the select view is
        // reached through getChildAt(0).
        StandInSession.await(() -> friends.getAdapter().getItemCount() > 0 && friends.getChildCount() > 0);
        friends.getChildAt(0).findViewById(R.id.select).performClick();
        activity.findViewById(R.id.continueButton).performClick();
        Intent chat = StandInSession.nextScreen(activity);
        assertEquals(FmChatActivity.class.getName(), chat.getComponent().getClassName());
        // Continue is expected to be disabled once it has been pressed.
        assertFalse(activity.findViewById(R.id.continueButton).isEnabled());
        FmChatActivity chatActivity = StandInSession.open(FmChatActivity.class, chat);
        TextView recipient = chatActivity.findViewById(R.id.fm_chat_to);
        StandInSession.await(() -> recipient.getText().length() > 0);
        ((TextView) chatActivity.findViewById(R.id.fm_chat_content)).setText("Hello from the stage");
        chatActivity.findViewById(R.id.fm_chat_send).performClick();
        RecyclerView messages = chatActivity.findViewById(R.id.recycler_view);
        StandInSession.await(() -> messages.getAdapter().getItemCount() > 0);

        // The fan, the other member, reads the conversation whose id the chat intent carried under
        // ID.
        assertTrue(fan.call("GET", "/api/v1/conversations/" + chat.getExtras().getLong("ID") + "/messages", null).contains("Hello from the stage"));
    }
}
