/*
 * Creates a one-to-one conversation between a signed-up fan and the artist and opens
 * FmChatActivity on it with newArguments extras. It sends a message through the screen's views,
 * then checks both the on-screen list and the backend's stored messages.
 */
package uk.co.valroro.activity;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import uk.co.valroro.domain.StandInSession;
import uk.co.valroro.windowcleanerap.R;

/**
 * A conversation's chat screen, opened with the extras ProfileNavigator.openConversation gives it.
 */
@RunWith(RobolectricTestRunner.class)
public class FmChatActivityTest extends SignedInTest {

    @Test
    public void aSentMessageIsListedAndReachesTheConversation() throws Exception {
        long fanId = signUp("fan@example.test").getId();
        signInAsArtist();
        JsonObject recipients = new JsonObject();
        recipients.add("recipient_ids", GSON.toJsonTree(Collections.singletonList(fanId)));
        // The conversation id from the POST response is the only extra the chat screen is given.
        long conversationId = GSON.fromJson(call("POST", "/api/v1/conversations", recipients), JsonObject.class).get("id").getAsLong();

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FmChatActivity.class).putExtras(FmChatActivity.newArguments(conversationId));
        FmChatActivity activity = Robolectric.buildActivity(FmChatActivity.class, intent).setup().get();
        TextView recipient = activity.findViewById(R.id.fm_chat_to);
        // A filled recipient label shows the conversation has loaded; only then are the text typed
        // and send pressed.
        StandInSession.await(() -> recipient.getText().length() > 0);

        ((TextView) activity.findViewById(R.id.fm_chat_content)).setText("See you at the show");
        activity.findViewById(R.id.fm_chat_send).performClick();
        RecyclerView messages = activity.findViewById(R.id.recycler_view);
        // The list fills asynchronously after sending, so its count is awaited.
        StandInSession.await(() -> messages.getAdapter().getItemCount() > 0);

        assertTrue(messages.getAdapter().getItemCount() > 0);
        // Reading the messages endpoint shows the text reached the backend, not just the local
        // list.
        assertTrue(call("GET", "/api/v1/conversations/" + conversationId + "/messages", null).contains("See you at the show"));
    }
}
