/*
 * Drives ConversationDetailActivity under Robolectric against the backend shared through
 * SignedInTest. Each test first builds its own state with HTTP calls: a friendship in one, a
 * three-person conversation in the other. It then opens the screen with createArguments extras,
 * acts on its views and reads the next screen it starts. The friend test passes the friend in the
 * member list. The leaving test passes an empty list and checks the backend's conversation list
 * afterwards.
 */
package uk.co.valroro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import uk.co.valroro.domain.StandInSession;
import uk.co.valroro.model.Participant;
import uk.co.valroro.windowcleanerap.R;

/**
 * A conversation's members, opened as ProfileNavigator.showConversationMembers opens it: a friend's
 * message icon opens a chat with them; the conversation can be left.
 */
@RunWith(RobolectricTestRunner.class)
public class ConversationDetailActivityTest extends SignedInTest {

    @Test
    public void aFriendsMessageIconOpensAChatWithThem() throws Exception {
        // The fan session is made first; after signInAsArtist, session is the artist's. The artist
        // sends the request and the fan accepts it on a path carrying the artist's id, so the two
        // are friends before the screen opens.
        StandInSession fan = StandInSession.fan(backend, "friend@example.test");
        signInAsArtist();
        call("POST", "/api/v1/friend_requests", Collections.singletonMap("receiver_id", fan.user.getId()));
        fan.call("POST", "/api/v1/friend_requests/" + session.user.getId() + "/accept", "");
        // The friend is read back from the users endpoint, so the Participant put in the extras
        // carries the backend's own fields for that user.
        Participant friend = GSON.fromJson(call("GET", "/api/v1/users/" + fan.user.getId(), null), Participant.class);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConversationDetailActivity.class)
                .putExtras(ConversationDetailActivity.createArguments(1, false, new ArrayList<>(Collections.singletonList(friend))));
        ConversationDetailActivity activity = StandInSession.open(ConversationDetailActivity.class, intent);
        RecyclerView members = activity.findViewById(R.id.recycler_view);
        // Rows are laid out asynchronously, and getChildAt(0) is null until then, so the click
        // waits for a first child.
        StandInSession.await(() -> members.getChildCount() > 0);
        members.getChildAt(0).findViewById(R.id.send_message).performClick();

        assertEquals(FmChatActivity.class.getName(), StandInSession.nextScreen(activity).getComponent().getClassName());
    }

    @Test
    public void leavingAfterConfirmingLeavesTheConversationAndOpensTheChats() throws Exception {
        // A group conversation: only those can be left.
        long fanId = signUp("fan@example.test").getId();
        // Both fans are signed up before the artist signs in, so the conversation POST below is
        // made in the artist's session with two recipients.
        long otherFanId = signUp("other-fan@example.test").getId();
        signInAsArtist();
        JsonObject recipients = new JsonObject();
        recipients.add("recipient_ids", GSON.toJsonTree(Arrays.asList(fanId, otherFanId)));
        // The new conversation's id is read from the JSON response and is the one passed to the
        // screen.
        long conversationId = GSON.fromJson(call("POST", "/api/v1/conversations", recipients), JsonObject.class).get("id").getAsLong();

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConversationDetailActivity.class)
                .putExtras(ConversationDetailActivity.createArguments(conversationId, true, new ArrayList<>()));
        ConversationDetailActivity activity = uk.co.valroro.domain.StandInSession.open(ConversationDetailActivity.class, intent);
        activity.findViewById(R.id.leave_conversation).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(FmPagerActivity.class.getName(), StandInSession.nextScreen(activity).getComponent().getClassName());
        // The id is matched with a comma after it, so conversation 12 does not match the text
        // "id":123, of another entry.
        assertFalse(call("GET", "/api/v1/conversations", null).contains("\"id\":" + conversationId + ","));
    }
}
