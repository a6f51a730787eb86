/*
 * Opens FmPagerActivity through newArguments with a tab index: 0 for the conversations tab and 2
 * for the requests tab, as these tests use them. Each test first makes backend state through
 * artist and fan sessions, then opens the pager. It then finds the list or fragment it needs and
 * waits with StandInSession.await for the asynchronous load before asserting. The new-chat test
 * reaches FmMessagesFragment through the fragment manager and calls startNewChat on it directly.
 */
package uk.co.valroro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import uk.co.valroro.domain.StandInSession;
import uk.co.valroro.domain.StandInTest;
import uk.co.valroro.fragment.FmFriendRequestsFragment;
import uk.co.valroro.fragment.FmMessagesFragment;
import uk.co.valroro.windowcleanerap.R;

/**
 * The friends & messages pager, opened on its conversations and requests tabs as ProfileNavigator.openConversations does.
 */
@RunWith(RobolectricTestRunner.class)
public class FmPagerActivityTest extends StandInTest {

    @Test
    public void theConversationsTabListsAConversationTheUserIsInThatHasAMessage() throws Exception {
        StandInSession fan = StandInSession.fan(backend, "chatter@example.test");
        StandInSession artist = StandInSession.artist(backend).signIn();
        // "New message → Continue" with nothing written: a conversation without a message.
        artist.call("POST", "/api/v1/conversations", Collections.singletonMap("recipient_ids",
                Collections.singletonList(StandInSession.fan(backend, "quiet@example.test").user.getId())));
        JsonObject recipients = new JsonObject();
        recipients.add("recipient_ids", StandInSession.GSON.toJsonTree(Collections.singletonList(fan.user.getId())));
        // This is the conversation that gets a message; its id comes from the creation response.
        long conversationId = StandInSession.GSON.fromJson(artist.call("POST", "/api/v1/conversations", recipients), JsonObject.class).get("id").getAsLong();
        // The artist, the signed-in user, posts the message, so the row is expected to show the
        // You: prefix.
        artist.call("POST", "/api/v1/conversations/" + conversationId + "/messages", Collections.singletonMap("content", "Soundcheck at six"));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FmPagerActivity.class).putExtras(FmPagerActivity.newArguments(0));
        FmPagerActivity activity = StandInSession.open(FmPagerActivity.class, intent);
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // The list loads asynchronously; of the two conversations, only the one with a message is
        // expected, giving a count of 1.
        StandInSession.await(() -> list.getAdapter().getItemCount() > 0);

        assertEquals(1, list.getAdapter().getItemCount());
        // The last_message text is the prefix joined to the content: "You: " plus "Soundcheck at
        // six".
        TextView lastMessage = list.getLayoutManager().findViewByPosition(0).findViewById(R.id.last_message);
        assertEquals("You: Soundcheck at six", lastMessage.getText().toString());
    }

    @Test
    public void newChatTappedTwiceOpensTheNewChatScreenOnce() throws Exception {
        StandInSession fan = StandInSession.fan(backend, "pal@example.test");
        StandInSession artist = StandInSession.artist(backend).signIn();
        artist.call("POST", "/api/v1/friend_requests", Collections.singletonMap("receiver_id", fan.user.getId()));
        // An accepted friendship gives the new-chat screen a friend to load later.
        fan.call("POST", "/api/v1/friend_requests/" + artist.user.getId() + "/accept", "");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FmPagerActivity.class).putExtras(FmPagerActivity.newArguments(0));
        FmPagerActivity activity = StandInSession.open(FmPagerActivity.class, intent);
        // Two taps before the friends arrive, each through the button's handler as its click binding calls it for taps frames apart.
        FmMessagesFragment messages = (FmMessagesFragment) activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof FmMessagesFragment).findFirst().get();
        messages.startNewChat();
        // The second call comes before any friends have loaded; nextScreen then takes the one
        // intent that was started.
        messages.startNewChat();
        Intent newChat = StandInSession.nextScreen(activity);
        assertEquals(FmNewMessageActivity.class.getName(), newChat.getComponent().getClassName());

        // The new-chat screen loads the friends again; the pager does not open a second one.
        RecyclerView friends = StandInSession.open(FmNewMessageActivity.class, newChat).findViewById(R.id.recycler_view);
        StandInSession.await(() -> friends.findViewById(R.id.select) != null);
        // Once the new-chat screen has loaded its friends, the pager must have started nothing
        // more; any second start would be returned here instead of null.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void theRequestsTabListsTheRequestsReceivedAndNotThoseSent() throws Exception {
        // The fan being asked is the one signed in, so the tab shows requests from this fan's
        // side.
        StandInSession fan = StandInSession.fan(backend, "asked@example.test").signIn();
        // This fan receives one request from another fan and, below, sends one to the artist; only
        // the received one should be listed.
        StandInSession.fan(backend, "asker@example.test").call("POST", "/api/v1/friend_requests", Collections.singletonMap("receiver_id", fan.user.getId()));
        fan.call("POST", "/api/v1/friend_requests", Collections.singletonMap("receiver_id", StandInSession.artist(backend).user.getId()));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FmPagerActivity.class).putExtras(FmPagerActivity.newArguments(2));
        FmPagerActivity activity = StandInSession.open(FmPagerActivity.class, intent);
        // The requests fragment is picked from the fragment manager by type. Searching its own
        // view keeps the lookup to this tab's list.
        Fragment tab = activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof FmFriendRequestsFragment).findFirst().get();
        RecyclerView list = tab.getView().findViewById(R.id.recycler_view);
        StandInSession.await(() -> list.getAdapter().getItemCount() > 0);

        assertEquals(1, list.getAdapter().getItemCount());
        // The tab title carries the received count in brackets: one received request gives
        // "Requests (1)".
        assertEquals("Requests (1)", ((ViewPager) activity.findViewById(R.id.pager)).getAdapter().getPageTitle(2).toString());
    }
}
