package uk.co.valroro.domain.livechat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import okhttp3.Response;
import uk.co.valroro.backendstub.EmailConfirmed;
import uk.co.valroro.disciple.core.repository.chat.model.ChatMessage;
import uk.co.valroro.domain.StandInSession;
import uk.co.valroro.domain.StandInTest;
import uk.co.valroro.view.PlayerView;
import uk.co.valroro.windowcleanerap.R;

/**
 * A fan watching the artist's live stream (the live section that ProfileNavigator opens): the
 * stream's chat, and the stream's state as the artist's app announces it on the control channel.
 * A fan without a subscription gets no playback; a fan whose subscription the server has as active
 * gets the stream.
 */
@RunWith(RobolectricTestRunner.class)
public class ViewLiveStreamActivityTest extends StandInTest {

    @Test
    public void theChatIsShownAndTheStreamsStartAnnounced() throws Exception {
        // The artist makes the stream and greets the chat, as the broadcast screen and its chat do.
        StandInSession artist = StandInSession.artist(backend);
        String stream = JsonParser.parseString(artist.call("POST", "/api/v1/livestreams", Collections.singletonMap("upload", false))).getAsJsonObject().get("id").getAsString();
        long chat = JsonParser.parseString(artist.call("POST", "/api/v1/chat_sessions", "")).getAsJsonObject().getAsJsonObject("chat_session").get("id").getAsLong();
        artist.call("POST", "/api/v1/chat_sessions/" + chat + "/messages", Collections.singletonMap("message", "Hello from the stage"));
        StandInSession.fan(backend, "live-fan@example.test").signIn();

        ViewLiveStreamActivity activity = StandInSession.open(ViewLiveStreamActivity.class, new Intent(RuntimeEnvironment.getApplication(), ViewLiveStreamActivity.class));
        RecyclerView list = activity.findViewById(R.id.live_chat_view);
        TextView streamInfo = activity.findViewById(R.id.streamInfo);
        StandInSession.await(() -> messageAt(list, 0).equals("Hello from the stage") && activity.findViewById(R.id.write_comment).isEnabled());
        assertEquals("Hello from the stage", messageAt(list, 0));
        assertTrue(activity.findViewById(R.id.write_comment).isEnabled());
        assertEquals("The Artist will be live soon.", streamInfo.getText().toString());

        // The artist goes live (LiveStreamSessionImpl.startLive) and talks on.
        publish("stub_control", "Streaming|" + stream);
        artist.call("POST", "/api/v1/chat_sessions/" + chat + "/messages", Collections.singletonMap("message", "First song!"));
        StandInSession.await(() -> messageAt(list, 0).equals("First song!"));
        assertEquals("First song!", messageAt(list, 0));
        assertEquals(Arrays.asList("First song!", "Hello from the stage"), shown(list));
        assertEquals(activity.getString(R.string.livestream_status_starting_soon), streamInfo.getText().toString());
    }

    @Test
    public void aSubscribedFansPlayerStartsWhenTheArtistGoesLive() throws Exception {
        String stream = JsonParser.parseString(StandInSession.artist(backend).call("POST", "/api/v1/livestreams", Collections.singletonMap("upload", false))).getAsJsonObject().get("id").getAsString();
        signInSubscribedFan();

        ViewLiveStreamActivity activity = StandInSession.open(ViewLiveStreamActivity.class, new Intent(RuntimeEnvironment.getApplication(), ViewLiveStreamActivity.class));
        PlayerView player = (PlayerView) activity.getSupportFragmentManager().findFragmentById(R.id.live_stream_player);
        publish("stub_control", "Streaming|" + stream);
        StandInSession.await(player::isPlaying);
        assertTrue(player.isPlaying());
    }

    @Test
    public void aCommentDialogThatTheScreenMakesAgainSendsTheCommentToTheChat() throws Exception {
        StandInSession.fan(backend, "subscriber@example.test");
        EmailConfirmed.set(backend, "subscriber@example.test");
        signInSubscribedFan();
        ViewLiveStreamActivity activity = StandInSession.open(ViewLiveStreamActivity.class, new Intent(RuntimeEnvironment.getApplication(), ViewLiveStreamActivity.class));
        StandInSession.await(() -> activity.findViewById(R.id.write_comment).isEnabled());
        activity.findViewById(R.id.write_comment).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        activity.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ViewLiveStreamActivity remade = (ViewLiveStreamActivity) dialog.getOwnerActivity();
        StandInSession.await(() -> remade.findViewById(R.id.write_comment).isEnabled());
        input(dialog.getWindow().getDecorView()).setText("Loving this");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        RecyclerView list = remade.findViewById(R.id.live_chat_view);
        StandInSession.await(() -> messageAt(list, 0).equals("Loving this"));
        assertEquals("Loving this", messageAt(list, 0));
    }

    /** A fan whose subscription the server has as active, signed in. */
    private void signInSubscribedFan() throws IOException {
        // The fan's subscription, as the app reports a store purchase; the server has it active from then on.
        Map<String, String> purchase = new HashMap<>();
        purchase.put("package_name", RuntimeEnvironment.getApplication().getPackageName());
        purchase.put("product_id", "premium_monthly");
        purchase.put("purchase_token", "token-1");
        purchase.put("type", "subs");
        StandInSession.fan(backend, "subscriber@example.test").call("POST", "/api/v1/purchases", purchase);
        // Logged in again (its sign-up is refused, the address is taken) with the account as it is now.
        StandInSession.fan(backend, "subscriber@example.test").signIn();
    }

    /** The text field of a dialog. */
    private static EditText input(View view) {
        if (view instanceof EditText) return (EditText) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = input(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    /** The text of the chat row at the position (newest first), or "" while there is none. */
    private static String messageAt(RecyclerView list, int position) {
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(position);
        TextView text = row == null ? null : row.itemView.findViewById(R.id.chat_message_text);
        return text == null ? "" : text.getText().toString();
    }

    /** The messages the chat list holds, newest first. */
    private static List<String> shown(RecyclerView list) {
        return ((ChatAdapter) list.getAdapter()).getVisibleList().getList().stream().map(ChatMessage::getMessage).collect(Collectors.toList());
    }

    /** A message on a PubNub channel of the stand-in, sent as the artist's PubNub client sends it. */
    private void publish(String channel, String message) throws IOException {
        String path = "/publish/pub-backend-stub/sub-backend-stub/0/" + channel + "/0/"
                + URLEncoder.encode("\"" + message + "\"", "UTF-8").replace("+", "%20");
        try (Response response = StandInSession.send(backend, "GET", path, null, null)) {
            assertTrue(response.body().string(), response.isSuccessful());
        }
    }
}
