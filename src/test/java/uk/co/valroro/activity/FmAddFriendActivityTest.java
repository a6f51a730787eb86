/*
 * Types part of a name into the add-friend search and checks the result list, after one other user
 * has signed up and the artist has signed in.
 */
package uk.co.valroro.activity;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import uk.co.valroro.domain.StandInSession;
import uk.co.valroro.windowcleanerap.R;

/**
 * Finding people to befriend by name.
 */
@RunWith(RobolectricTestRunner.class)
public class FmAddFriendActivityTest extends SignedInTest {

    @Test
    public void typingANameListsThePeopleFound() throws Exception {
        signUp("drummer@example.test");
        signInAsArtist();
        FmAddFriendActivity activity = Robolectric.buildActivity(FmAddFriendActivity.class).setup().get();
        EditText search = activity.findViewById(R.id.fm_search_box);
        RecyclerView people = activity.findViewById(R.id.recycler_view);

        search.setText("drum");
        // The search answers asynchronously, so the count is awaited before the exact assertion of
        // one match for "drum".
        StandInSession.await(() -> people.getAdapter().getItemCount() > 0);
        assertEquals(1, people.getAdapter().getItemCount());
    }
}
