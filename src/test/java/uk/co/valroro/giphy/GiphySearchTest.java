/*
 * Checks the GIF picker list after sign-in. With no search term, the recycler in GiphyActivity
 * fills with two items. Typing "party" into the search field then narrows it to one. Each count is
 * waited for with StandInSession.await, because the adapter and its items may not be ready when
 * the calls return.
 */
package uk.co.valroro.giphy;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import uk.co.valroro.activity.GiphyActivity;
import uk.co.valroro.domain.StandInSession;
import uk.co.valroro.domain.StandInTest;
import uk.co.valroro.windowcleanerap.R;

/**
 * The GIF picker searching Giphy, here the backend stand-in that giphy_server names.
 */
@RunWith(RobolectricTestRunner.class)
public class GiphySearchTest extends StandInTest {

    @Before
    public void signIn() throws Exception {
        StandInSession.fan(backend, "gifs@example.test").signIn();
    }

    @Test
    public void aSearchListsTheMatchingGifsAndAnEmptyOneTheTrendingOnes() throws Exception {
        GiphyActivity activity = Robolectric.buildActivity(GiphyActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler);
        // The adapter can still be null right after setup, so the wait checks for it before
        // counting. Two items is the result with an empty search term.
        StandInSession.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        assertEquals(2, list.getAdapter().getItemCount());

        ((EditText) activity.findViewById(R.id.giphy_search_term)).setText("party");
        // Setting the text alone starts the new search; nothing is pressed.
        StandInSession.await(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(1, list.getAdapter().getItemCount());
    }
}
