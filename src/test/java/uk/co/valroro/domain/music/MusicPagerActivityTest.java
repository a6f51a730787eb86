package uk.co.valroro.domain.music;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

import uk.co.valroro.backendstub.BackendStub;
import uk.co.valroro.domain.StandInSession;
import uk.co.valroro.windowcleanerap.R;

/**
 * The music screen, as ProfileNavigator.openMusic starts it, against the backend stand-in's album.
 */
@RunWith(RobolectricTestRunner.class)
public class MusicPagerActivityTest {

    private BackendStub backend;

    @Before
    public void signIn() throws Exception {
        backend = StandInSession.startBackend();
        StandInSession.artist(backend).signIn();
    }

    @After
    public void stop() {
        backend.stop();
    }

    @Test
    public void theAlbumsTabListsTheAlbum() throws InterruptedException {
        MusicPagerActivity activity = Robolectric.buildActivity(MusicPagerActivity.class).setup().get();
        StandInSession.await(() -> activity.findViewById(R.id.album_name) != null);
        assertEquals("First Light", ((TextView) activity.findViewById(R.id.album_name)).getText().toString());
    }
}
