/*
 * Signs in as the artist before each test, then opens the music pager with no extras. It waits for
 * an album row to appear and checks that the album is called "First Light".
 */
package uk.co.valroro.domain.music;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import uk.co.valroro.domain.StandInSession;
import uk.co.valroro.domain.StandInTest;
import uk.co.valroro.windowcleanerap.R;

/**
 * The music screen, as ProfileNavigator.openMusic starts it, against the backend stand-in's album.
 */
@RunWith(RobolectricTestRunner.class)
public class MusicPagerActivityTest extends StandInTest {

    /**
     * Runs before each test, so every test starts with the artist already signed in.
     */
    @Before
    public void signIn() throws Exception {
        StandInSession.artist(backend).signIn();
    }

    @Test
    public void theAlbumsTabListsTheAlbum() throws InterruptedException {
        // No intent is passed, so the activity starts with the default intent and no extras.
        MusicPagerActivity activity = Robolectric.buildActivity(MusicPagerActivity.class).setup().get();
        // Albums load asynchronously, so the row's view only exists once the list has filled.
        StandInSession.await(() -> activity.findViewById(R.id.album_name) != null);
        assertEquals("First Light", ((TextView) activity.findViewById(R.id.album_name)).getText().toString());
    }
}
