/*
 * Opens an archive folder as a signed-in user, waits for its two items and checks its title. It
 * then taps the second item and follows the next screen into the media gallery until the gallery's
 * player reports ready.
 */
package uk.co.valroro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import uk.co.valroro.domain.StandInSession;
import uk.co.valroro.fragment.ExoPlayerVODFragment;
import uk.co.valroro.ui.common.LeftIconMode;
import uk.co.valroro.windowcleanerap.R;

/**
 * An archive folder, opened with the extras ProfileNavigator.openArchiveFolder gives it.
 */
@RunWith(RobolectricTestRunner.class)
public class ArchiveFolderActivityTest extends SignedInTest {

    @Test
    public void theFolderShowsItsNameAndItemsAndItsVideoPlaysInTheGallery() throws Exception {
        signInAsArtist();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ArchiveFolderActivity.class)
                .putExtras(ArchiveFolderActivity.Companion.getBundle(null, 41, LeftIconMode.BACK));
        ArchiveFolderActivity activity = uk.co.valroro.domain.StandInSession.open(ArchiveFolderActivity.class, intent);
        RecyclerView items = activity.findViewById(R.id.recycler_view);
        // Waiting for the child count as well makes sure the second row is laid out before
        // getChildAt(1) is clicked.
        StandInSession.await(() -> items.getAdapter().getItemCount() == 2 && items.getChildCount() == 2);

        assertEquals("Photos", ((TextView) activity.findViewById(R.id.article_title)).getText().toString());
        assertEquals(2, items.getAdapter().getItemCount());

        // The second item is the video: the gallery opens on it and plays it from the address its id has.
        items.getChildAt(1).performClick();
        MediaViewActivity gallery = StandInSession.open(MediaViewActivity.class, StandInSession.nextScreen(activity));
        // get() throws if no ExoPlayerVODFragment is attached, which fails the test before the
        // wait.
        ExoPlayerVODFragment player = (ExoPlayerVODFragment) gallery.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ExoPlayerVODFragment).findFirst().get();
        // The player can become ready after the open call returns, so the assertion comes only
        // after the wait.
        StandInSession.await(player::isPlayerReady);
        assertTrue(player.isPlayerReady());
    }
}
