/*
 * Signs in as the artist, opens album 50's track list with a bundle built by
 * MusicTrackActivity.Companion.getBundle, and checks the screen once it has loaded. After waiting
 * for both the album name text and a track row, it checks the album name, the first track's name
 * and the "2 songs" count label.
 */
package uk.co.valroro.domain.music.trackview;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import uk.co.valroro.domain.StandInSession;
import uk.co.valroro.domain.StandInTest;
import uk.co.valroro.windowcleanerap.R;

/**
 * An album's tracks, opened by id as ProfileNavigator.openMusicTitle does, against the stand-in's album.
 */
@RunWith(RobolectricTestRunner.class)
public class MusicTrackActivityTest extends StandInTest {

    @Before
    public void signIn() throws Exception {
        StandInSession.artist(backend).signIn();
    }

    @Test
    public void theAlbumListsItsTracks() throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MusicTrackActivity.class)
                .putExtras(MusicTrackActivity.Companion.getBundle(50L));
        MusicTrackActivity activity = Robolectric.buildActivity(MusicTrackActivity.class, intent).setup().get();
        // The name view exists from setup, since the condition below calls getText on it directly.
        // Only its text is awaited.
        TextView name = activity.findViewById(R.id.album_name);
        // The header text and the first track row are checked together, so both have filled before
        // any assertion runs.
        StandInSession.await(() -> name.getText().length() > 0 && activity.findViewById(R.id.track_name) != null);
        assertEquals("First Light", name.getText().toString());
        // The album's first track has the same name as the album, "First Light".
        assertEquals("First Light", ((TextView) activity.findViewById(R.id.track_name)).getText().toString());
        // Two songs matches the two tracks, First Light and Night Drive, that the player test
        // plays through.
        assertEquals("2 songs", ((TextView) activity.findViewById(R.id.album_numtracks)).getText().toString());
    }
}
