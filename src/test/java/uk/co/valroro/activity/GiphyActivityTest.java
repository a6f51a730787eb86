/*
 * Runs the GIF picker round trip. A search term is typed in GiphyActivity, the single result is
 * tapped, and the GiphyDetailActivity it starts for a result is opened and confirmed. That result
 * is handed back to the picker through receiveResult, after which the picker is expected to finish
 * with RESULT_OK and the chosen GifSet.
 */
package uk.co.valroro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import uk.co.valroro.domain.StandInSession;
import uk.co.valroro.domain.StandInTest;
import uk.co.valroro.giphy.GifSet;
import uk.co.valroro.windowcleanerap.R;

/**
 * The GIF picker: a GIF found by the search, confirmed on its detail screen, goes back to the
 * screen that asked for one.
 */
@RunWith(RobolectricTestRunner.class)
public class GiphyActivityTest extends StandInTest {

    @Before
    public void signIn() throws Exception {
        // A fan is signed in before each test, so the picker's requests run in a session.
        StandInSession.fan(backend, "gif-picker@example.test").signIn();
    }

    @Test
    public void aChosenGifIsHandedBackToTheCaller() throws Exception {
        GiphyActivity picker = StandInSession.open(GiphyActivity.class, new Intent(RuntimeEnvironment.getApplication(), GiphyActivity.class));
        RecyclerView list = picker.findViewById(R.id.recycler);
        ((EditText) picker.findViewById(R.id.giphy_search_term)).setText("party");
        // The single result must be counted and also bound to a view holder before its item view
        // can be clicked.
        StandInSession.await(() -> list.getAdapter().getItemCount() == 1 && list.findViewHolderForAdapterPosition(0) != null);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();

        // The picker starts the detail screen for a result, so the intent is read from the
        // for-result queue.
        ShadowActivity.IntentForResult detailIntent = shadowOf(picker).getNextStartedActivityForResult();
        assertEquals(GiphyDetailActivity.class.getName(), detailIntent.intent.getComponent().getClassName());
        GiphyDetailActivity detail = StandInSession.open(GiphyDetailActivity.class, detailIntent.intent);
        detail.findViewById(R.id.next_button).performClick();
        assertTrue(detail.isFinishing());
        // The detail screen's result code and data are passed back to the picker in the way the
        // framework would deliver them.
        shadowOf(picker).receiveResult(detailIntent.intent, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());

        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // The GifSet comes back under GIPHY_PARCELABLE; its id and hi-res URL must be those of the
        // single GIF the backend serves.
        GifSet chosen = shadowOf(picker).getResultIntent().getParcelableExtra("GIPHY_PARCELABLE");
        assertEquals("91", chosen.getId());
        assertEquals(backend.url() + "/backend-stub/seed/gif-91.gif", chosen.getHiRes().getUrl());
    }
}
