package uk.co.valroro.domain.music.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

import uk.co.valroro.domain.StandInSession;
import uk.co.valroro.domain.StandInTest;
import uk.co.valroro.domain.music.player.service.MediaPlayerService3;
import uk.co.valroro.domain.music.trackview.MusicTrackActivity;
import uk.co.valroro.windowcleanerap.R;

/**
 * The player, opened by tapping an album's first track, playing through the album in MediaPlayerService3.
 */
@RunWith(RobolectricTestRunner.class)
public class MusicPlayerActivityTest extends StandInTest {

    @Before
    public void signIn() throws Exception {
        StandInSession.artist(backend).signIn();
        // Every track the stand-in serves plays for three seconds.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
    }

    @Test
    public void theTappedTrackPlaysThenTheNextOne() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        Intent tracks = new Intent(app, MusicTrackActivity.class).putExtras(MusicTrackActivity.Companion.getBundle(50L));
        MusicTrackActivity album = Robolectric.buildActivity(MusicTrackActivity.class, tracks).setup().get();
        StandInSession.await(() -> album.findViewById(R.id.track_name) != null);
        ((android.view.View) album.findViewById(R.id.track_name).getParent().getParent()).performClick();
        Intent opened = shadowOf(album).getNextStartedActivity();

        MediaPlayerService3 service = Robolectric.buildService(MediaPlayerService3.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MediaPlayerService3.class), service.onBind(opened));
        MusicPlayerActivity player = Robolectric.buildActivity(MusicPlayerActivity.class, opened).setup().get();
        TextView title = player.findViewById(R.id.track_title);
        StandInSession.await(() -> service.isPlaying2() && title.getText().toString().contains("First Light"));
        assertTrue(service.isPlaying2());
        assertEquals("First Light", service.getCurrentTrack().getName());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        StandInSession.await(() -> service.isPlaying2() && title.getText().toString().contains("Night Drive"));
        assertEquals("Night Drive", service.getCurrentTrack().getName());
    }
}
