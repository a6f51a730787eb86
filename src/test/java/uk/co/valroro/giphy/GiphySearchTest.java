package uk.co.valroro.giphy;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

import uk.co.valroro.activity.GiphyActivity;
import uk.co.valroro.backendstub.BackendStub;
import uk.co.valroro.domain.StandInSession;
import uk.co.valroro.windowcleanerap.R;

/**
 * The GIF picker searching Giphy, here the backend stand-in that giphy_server names.
 */
@RunWith(RobolectricTestRunner.class)
public class GiphySearchTest {

    private BackendStub backend;

    @Before
    public void signIn() throws Exception {
        backend = StandInSession.startBackend();
        StandInSession.fan(backend, "gifs@example.test").signIn();
    }

    @After
    public void stop() {
        backend.stop();
    }

    @Test
    public void aSearchListsTheMatchingGifsAndAnEmptyOneTheTrendingOnes() throws Exception {
        GiphyActivity activity = Robolectric.buildActivity(GiphyActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler);
        StandInSession.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        assertEquals(2, list.getAdapter().getItemCount());

        ((EditText) activity.findViewById(R.id.giphy_search_term)).setText("party");
        StandInSession.await(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(1, list.getAdapter().getItemCount());
    }
}
