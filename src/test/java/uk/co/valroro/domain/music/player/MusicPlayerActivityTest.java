/*
 * Drives the music player through the same path a user takes. Each test signs in as the artist and
 * makes every track three seconds long. openFirstTrack opens album 50's track list, taps the first
 * row and captures the intent that the tap starts. It then creates MediaPlayerService3 by hand and
 * registers that instance's binder, so the player screen binds to this instance. Tests move time
 * forward with idleFor on the main looper and read state from both the service and the screen's
 * title. The screen field is shared with the @After step, which pauses it unless a test has
 * already destroyed it and set it to null.
 */
package uk.co.valroro.domain.music.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

import uk.co.valroro.domain.StandInSession;
import uk.co.valroro.domain.StandInTest;
import uk.co.valroro.domain.music.player.service.MediaPlayerService3;
import uk.co.valroro.domain.music.trackview.MusicTrackActivity;
import uk.co.valroro.queue.TrackPlayAccountingTaskService;
import uk.co.valroro.windowcleanerap.R;

/**
 * The player, opened by tapping an album's first track, playing through the album in MediaPlayerService3.
 */
@RunWith(RobolectricTestRunner.class)
public class MusicPlayerActivityTest extends StandInTest {

    /**
     * The application used for intents, broadcasts and shadow lookups in every test.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set by openFirstTrack, so tests must call openFirstTrack before they read this field.
     */
    private MediaPlayerService3 service;
    /**
     * May be null after the counting test destroys the screen, which is why leaveThePlayer checks
     * it before pausing.
     */
    private ActivityController<MusicPlayerActivity> screen;

    @Before
    public void signIn() throws Exception {
        StandInSession.artist(backend).signIn();
        // Every track the stand-in serves plays for three seconds.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
    }

    @After
    public void leaveThePlayer() {
        // The screen's status timer stops with it.
        if (screen != null) screen.pause();
    }

    @Test
    public void theTappedTrackPlaysThenTheNextOne() throws InterruptedException {
        openFirstTrack();
        assertEquals("First Light", service.getCurrentTrack().getName());

        // A 3 s track plus one second of margin: advancing the looper 4 s runs the completion, and
        // the service moves on to the second track.
        idleFor(4);
        awaitPlaying("Night Drive");
        assertEquals("Night Drive", service.getCurrentTrack().getName());
    }

    @Test
    public void previousOnTheSecondTrackGoesBackToTheFirst() throws InterruptedException {
        openFirstTrack();
        // Waiting until the second track is playing makes sure the rewind below starts from track
        // two, not from the first track.
        screen.get().findViewById(R.id.music_ffwd).performClick();
        awaitPlaying("Night Drive");

        screen.get().findViewById(R.id.music_rewind).performClick();
        awaitPlaying("First Light");
        assertEquals("First Light", service.getCurrentTrack().getName());
    }

    @Test
    public void playAfterTheNotificationsCloseLoadsTheTrackAgain() throws InterruptedException {
        openFirstTrack();
        // The close action is sent straight to onStartCommand with flags 0 and startId 2, rather
        // than through startService.
        service.onStartCommand(new Intent(app, MediaPlayerService3.class).setAction(MediaPlayerService3.Companion.getCloseAction()), 0, 2);
        assertFalse(service.isPlaying2());
        ImageView play = screen.get().findViewById(R.id.music_playpause);
        // The icon switching to ic_play shows the screen has seen the stop, so the click below
        // acts on a screen that already shows the stopped state.
        StandInSession.await(() -> shadowOf(play.getDrawable()).getCreatedFromResId() == R.drawable.ic_play);

        play.performClick();
        StandInSession.await(() -> service.isPlaying2());
        assertTrue(service.isPlaying2());
    }

    @Test
    public void unpluggedHeadphonesPauseAndThePlayKeyPlaysOn() throws InterruptedException {
        openFirstTrack();
        // One second of playback, so the resume below can be checked against a position of at
        // least 1000 ms.
        idleFor(1);
        // ACTION_AUDIO_BECOMING_NOISY is the broadcast Android sends when headphones are
        // unplugged. Idling the looper then delivers it.
        app.sendBroadcast(new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(service.isPlaying2());

        // The play/pause media key arrives as a key-up event.
        app.sendBroadcast(new Intent(Intent.ACTION_MEDIA_BUTTON)
                .putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE)));
        StandInSession.await(() -> service.isPlaying2());
        assertTrue(service.isPlaying2());
        // A position of at least 1000 ms shows playback resumed where it paused instead of
        // restarting the track.
        assertTrue(service.getPlaybackPosition() >= 1000);
    }

    @Test
    public void eachTrackHeardOverThirtySecondsIsCountedWithThePlayerClosed() throws InterruptedException {
        // Replaces the 3 s length from signIn, so that each track can be heard for more than
        // thirty seconds.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(40000, 0));
        openFirstTrack();
        // The screen is fully destroyed and set to null so @After skips it. Clearing started
        // services drops everything started so far, so only later starts are counted.
        screen.pause().stop().destroy();
        screen = null;
        shadowOf(app).clearStartedServices();

        // 41 s: the first 40 s track ends, and the wait below confirms the second track is
        // playing. Another 31 s then takes the second track past thirty seconds, which gives the
        // two expected reports.
        idleFor(41);
        StandInSession.await(() -> service.isPlaying2() && "Night Drive".equals(service.getCurrentTrack().getName()));
        idleFor(31);
        int reports = 0;
        // Drains the queue of started services and counts only the starts of
        // TrackPlayAccountingTaskService.
        for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) {
            if (started.getComponent().getClassName().equals(TrackPlayAccountingTaskService.class.getName())) reports++;
        }
        assertEquals(2, reports);
    }

    /** Taps the album's first track and opens the player it starts, bound to the service. */
    private void openFirstTrack() throws InterruptedException {
        // Album 50 is the same album that MusicTrackActivityTest lists.
        Intent tracks = new Intent(app, MusicTrackActivity.class).putExtras(MusicTrackActivity.Companion.getBundle(50L));
        MusicTrackActivity album = Robolectric.buildActivity(MusicTrackActivity.class, tracks).setup().get();
        StandInSession.await(() -> album.findViewById(R.id.track_name) != null);
        ((android.view.View) album.findViewById(R.id.track_name).getParent().getParent()).performClick();
        // The intent the tap started is used both to bind the service and to build the player
        // screen.
        Intent opened = shadowOf(album).getNextStartedActivity();

        service = Robolectric.buildService(MediaPlayerService3.class).create().get();
        // Makes any bindService call to MediaPlayerService3 receive this instance's binder, so the
        // screen and the test share one service.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MediaPlayerService3.class), service.onBind(opened));
        screen = Robolectric.buildActivity(MusicPlayerActivity.class, opened).setup();
        awaitPlaying("First Light");
        assertTrue(service.isPlaying2());
    }

    /**
     * Requires the service to be playing and the title to contain the name, so the screen and the
     * service agree before the test moves on.
     */
    private void awaitPlaying(String track) throws InterruptedException {
        TextView title = screen.get().findViewById(R.id.track_title);
        StandInSession.await(() -> service.isPlaying2() && title.getText().toString().contains(track));
    }

    /**
     * Advances the main looper's clock and runs the delayed tasks that fall due in that time.
     */
    private static void idleFor(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }
}
