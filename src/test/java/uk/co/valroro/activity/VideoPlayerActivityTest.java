/*
 * Checks that the video player plays the address the backend stores for a post's video. An artist
 * session first creates a video post through the API, and then a fan signs in. The activity is
 * opened with the ids of that video and post. The test waits for the player fragment in the
 * container to report ready, then reads its private currentUri by reflection and compares it with
 * the playlist address. Last, it checks that the info overlay is hidden and the video surface is
 * shown.
 */
package uk.co.valroro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import uk.co.valroro.domain.StandInSession;
import uk.co.valroro.domain.StandInTest;
import uk.co.valroro.fragment.ExoPlayerVODFragment;
import uk.co.valroro.windowcleanerap.R;

/**
 * The full-screen player, opened for a wall post's video as PostClickHandler opens it through
 * ProfileNavigator.openVideo.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayerActivityTest extends StandInTest {

    @Test
    public void theVideosUrlFromTheBackendIsPlayed() throws Exception {
        // The playlist is served by the same backend, so its address is built from backend.url().
        // The later assertion compares Uri.parse of this exact string, so any change here must
        // keep the two in step.
        String playlist = backend.url() + "/backend-stub/uploads/1/clip/playlist.m3u8";
        Map<String, Object> post = new HashMap<>();
        post.put("content", "Rehearsal clip");
        post.put("wall", "main");
        post.put("media_type", "video");
        post.put("videos", Collections.singletonList(playlist));
        // The response wraps the created post under "post". Its id, and the id the backend gave to
        // its first video, are what createArguments takes; the playlist URL itself is never passed
        // to the activity.
        JsonObject created = JsonParser.parseString(StandInSession.artist(backend).call("POST", "/api/v1/posts", post))
                .getAsJsonObject().getAsJsonObject("post");
        long postId = created.get("id").getAsLong();
        long videoId = created.getAsJsonArray("videos").get(0).getAsJsonObject().get("id").getAsLong();
        // Signing in as a fan after the post exists means the player is opened by a viewer rather
        // than the author who created it.
        StandInSession.fan(backend, "watcher@example.test").signIn();

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlayerActivity.class)
                .putExtras(VideoPlayerActivity.createArguments(videoId, false, postId, false, true));
        VideoPlayerActivity activity = StandInSession.open(VideoPlayerActivity.class, intent);
        ExoPlayerVODFragment player = (ExoPlayerVODFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        // The player loads asynchronously, so the test waits until isPlayerReady holds before
        // reading any of its state.
        StandInSession.await(player::isPlayerReady);

        assertTrue(player.isPlayerReady());
        // The address the player fragment was handed to play (it keeps it privately).
        Field playing = ExoPlayerVODFragment.class.getDeclaredField("currentUri");
        playing.setAccessible(true);
        assertEquals(Uri.parse(playlist), playing.get(player));
        assertEquals(View.GONE, activity.findViewById(R.id.mediaPlayerInfoOverlay).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.surface_view).getVisibility());
    }
}
