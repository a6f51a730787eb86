package uk.co.valroro.domain.livechat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.time.Duration;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import okhttp3.Response;
import uk.co.valroro.activity.ArtistMainActivity;
import uk.co.valroro.domain.StandInSession;
import uk.co.valroro.domain.StandInTest;
import uk.co.valroro.helpers.UserHelperImpl;
import uk.co.valroro.windowcleanerap.R;

/**
 * The artist's broadcast screen (opened from ArtistMainActivity's Go Live): standby creates the
 * live stream on the backend, which tells the fans, and going live announces it on the control
 * channel that the fans' apps follow.
 */
@RunWith(RobolectricTestRunner.class)
public class ArtistBroadcastActivityTest extends StandInTest {

    @Test
    public void standbyCreatesTheLiveStreamAndGoingLiveAnnouncesIt() throws Exception {
        StandInSession fan = StandInSession.fan(backend, "follower@example.test");
        StandInSession artist = StandInSession.artist(backend).signIn();
        // The account load after log-in (UserAccountService) keeps a streamer's PubNub publish key.
        new UserHelperImpl(RuntimeEnvironment.getApplication()).setPubnubPublishKey(JsonParser.parseString(
                artist.call("GET", "/api/v1/account/pubnub_publish_key", null)).getAsJsonObject().get("pubnub_publish_key").getAsString());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        // A device's network has a type name ("WIFI"); Robolectric's default one has none.
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(wifi);
        ArtistBroadcastActivity activity = StandInSession.open(ArtistBroadcastActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ArtistBroadcastActivity.class));

        activity.findViewById(R.id.camera_standby_button).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StandInSession.await(() -> get(fan, "/api/v1/activities").contains("The Artist is going live") && get(null, control()).contains("PreparingStream"));
        assertTrue(get(fan, "/api/v1/activities").contains("The Artist is going live"));
        assertTrue(get(null, control()).contains("PreparingStream"));

        // Go Live is enabled once the 15 s standby countdown is over.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
        activity.findViewById(R.id.camera_live_button).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StandInSession.await(() -> get(null, control()).contains("Streaming|"));
        assertTrue(get(null, control()).matches(".*\"Streaming\\|[0-9]+\".*"));
    }

    @Test
    public void goLiveOnTheMainScreenOpensTheBroadcastScreen() throws Exception {
        StandInSession.artist(backend).signIn();
        ArtistMainActivity main = StandInSession.open(ArtistMainActivity.class, new Intent(RuntimeEnvironment.getApplication(), ArtistMainActivity.class));

        // No one streams yet (PubNub's here-now of the live stream channel), so the broadcast screen opens,
        // also when the answer comes before Go live listens for it (its background thread starts late).
        ScheduledExecutorService late = Executors.newSingleThreadScheduledExecutor();
        RxJavaPlugins.setIoSchedulerHandler(io -> Schedulers.from(work -> late.schedule(work, 1, TimeUnit.SECONDS)));
        try {
            main.findViewById(R.id.artist_stream_live).performClick();
            assertEquals(ArtistBroadcastActivity.class.getName(), StandInSession.nextScreen(main).getComponent().getClassName());
        } finally {
            RxJavaPlugins.setIoSchedulerHandler(null);
            late.shutdown();
        }
    }

    /** The control channel's messages, as PubNub keeps them on the stand-in. */
    private static String control() {
        return "/v2/history/sub-key/sub-backend-stub/channel/stub_control";
    }

    private String get(StandInSession as, String path) {
        try {
            if (as != null) return as.call("GET", path, null);
            try (Response response = StandInSession.send(backend, "GET", path, null, null)) {
                return response.body().string();
            }
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }
}
