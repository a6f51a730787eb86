package uk.co.valroro.domain.livechat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.Collections;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import uk.co.valroro.backendstub.BackendStub;
import uk.co.valroro.domain.StandInSession;
import uk.co.valroro.windowcleanerap.R;

/**
 * A fan watching the artist's live stream (opened as ProfileNavigator opens the live section).
 */
@RunWith(RobolectricTestRunner.class)
public class ViewLiveStreamActivityTest {

    private BackendStub backend;

    @Before
    public void start() throws Exception {
        backend = StandInSession.startBackend();
    }

    @After
    public void stop() {
        backend.stop();
    }

    @Test
    public void theStreamsChatIsShownAndGoesOn() throws Exception {
        // The artist goes live, as ArtistBroadcastActivity does: the stream is made, then announced on the control channel.
        StandInSession artist = StandInSession.artist(backend);
        String streamId = json(artist.call("POST", "/api/v1/livestreams", Collections.singletonMap("upload", false))).get("id").getAsString();
        long chat = json(artist.call("POST", "/api/v1/chat_sessions", "")).getAsJsonObject("chat_session").get("id").getAsLong();
        artist.call("POST", "/api/v1/chat_sessions/" + chat + "/messages", Collections.singletonMap("message", "Hello from the stage"));
        publish("stub_control", "Streaming|" + streamId);
        StandInSession.fan(backend, "live-fan@example.test").signIn();
        try (Response r = new OkHttpClient().newCall(new Request.Builder().url(backend.url() + "/v2/history/sub-key/sub-backend-stub/channel/stub_chat?count=100").build()).execute()) { System.out.println("HISTORY " + r.body().string()); }

        ViewLiveStreamActivity activity = StandInSession.open(ViewLiveStreamActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ViewLiveStreamActivity.class));
        RecyclerView list = activity.findViewById(R.id.live_chat_view);
        StandInSession.await(() -> false);
        System.out.println("A info " + ((TextView) activity.findViewById(R.id.streamInfo)).getText() + " / " + ((TextView) activity.findViewById(R.id.mediaPlayerInfo)).getText() + " premium " + activity.findViewById(R.id.premium_label).getVisibility());
        publish("stub_control", "PreparingStream");
        StandInSession.await(() -> false);
        System.out.println("B info " + ((TextView) activity.findViewById(R.id.streamInfo)).getText() + " / " + ((TextView) activity.findViewById(R.id.mediaPlayerInfo)).getText() + " premium " + activity.findViewById(R.id.premium_label).getVisibility());
        publish("stub_control", "Streaming|" + streamId);
        StandInSession.await(() -> false);
        System.out.println("C info " + ((TextView) activity.findViewById(R.id.streamInfo)).getText() + " / " + ((TextView) activity.findViewById(R.id.mediaPlayerInfo)).getText() + " premium " + activity.findViewById(R.id.premium_label).getVisibility());
        artist.call("POST", "/api/v1/chat_sessions/" + chat + "/messages", Collections.singletonMap("message", "First song!"));
        StandInSession.await(() -> list.getAdapter().getItemCount() == 2);
        System.out.println("D count " + list.getAdapter().getItemCount());
    }

    private static JsonObject json(String body) {
        return JsonParser.parseString(body).getAsJsonObject();
    }

    /** A message on a PubNub channel of the stand-in, as the artist's PubNub client sends it. */
    private void publish(String channel, String message) throws IOException {
        String url = backend.url() + "/publish/pub-backend-stub/sub-backend-stub/0/" + channel + "/0/"
                + URLEncoder.encode("\"" + message + "\"", "UTF-8").replace("+", "%20");
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            assertTrue(response.body().string(), response.isSuccessful());
        }
    }
}
