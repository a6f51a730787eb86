/*
 * Signs in as the artist and checks three search paths. The toolbar search button of a wall and of
 * an archive folder each start the matching search screen. An archive search lists only articles,
 * and a paid one opens the purchase dialog. A hashtag search shows post counts and opens a wall
 * filtered to that hashtag. Queries are typed through each screen's SearchView once it exists. row
 * finds a suggestion row by its left-hand text.
 */
package uk.co.valroro.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import uk.co.valroro.dialog.PurchaseDialog;
import uk.co.valroro.domain.StandInSession;
import uk.co.valroro.domain.StandInTest;
import uk.co.valroro.helpers.ProfileNavigator;
import uk.co.valroro.ui.common.LeftIconMode;
import uk.co.valroro.windowcleanerap.R;

/**
 * The search screens, opened by the search button of a wall's and of the archive's toolbar, the
 * user typing into the search field of the action bar.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest extends StandInTest {

    @Before
    public void signIn() throws Exception {
        StandInSession.artist(backend).signIn();
    }

    @Test
    public void theSearchButtonOfAWallAndOfTheArchiveOpensTheirSearch() {
        Intent wallIntent = new Intent(RuntimeEnvironment.getApplication(), WallActivity.class).putExtra(ProfileNavigator.EXTRA_GROUP_KEY, "main");
        WallActivity wall = Robolectric.buildActivity(WallActivity.class, wallIntent).setup().get();
        wall.findViewById(R.id.search_indicator).performClick();
        // Only the started intent's target class is checked; the search screen itself is not
        // launched here.
        assertEquals(SearchActivityHashtag.class.getName(), shadowOf(wall).getNextStartedActivity().getComponent().getClassName());

        Intent archiveIntent = new Intent(RuntimeEnvironment.getApplication(), ArchiveFolderActivity.class)
                .putExtras(ArchiveFolderActivity.Companion.getBundle(null, -1L, LeftIconMode.MENU));
        ArchiveFolderActivity archive = Robolectric.buildActivity(ArchiveFolderActivity.class, archiveIntent).setup().get();
        archive.findViewById(R.id.search_indicator).performClick();
        assertEquals(SearchActivityArchive.class.getName(), shadowOf(archive).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anArchiveSearchListsTheMatchingArticlesAndAPaidOneWaitsForItsProduct() throws Exception {
        SearchActivityArchive activity = StandInSession.open(SearchActivityArchive.class, new Intent(RuntimeEnvironment.getApplication(), SearchActivityArchive.class));
        // The search view may not exist yet when open returns, so it is awaited before a query is
        // typed.
        StandInSession.await(() -> activity.getSearchView() != null);
        // false sets the query without submitting it, so results come from typing alone.
        activity.getSearchView().setQuery("diar", false);
        RecyclerView list = activity.getSearchRecyclerView();
        StandInSession.await(() -> list.getChildCount() > 0);

        // The folder "Diaries" matches too, but only the article is listed.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Tour diary", ((TextView) list.getChildAt(0).findViewById(R.id.name)).getText().toString());
        // Clicking the paid article adds the purchase dialog fragment, which is awaited by its
        // tag.
        list.getChildAt(0).performClick();
        String tag = PurchaseDialog.Companion.getPURCHASE_DIALOG_TAG();
        StandInSession.await(() -> activity.getSupportFragmentManager().findFragmentByTag(tag) != null);
        View dialog = activity.getSupportFragmentManager().findFragmentByTag(tag).getView();
        // Billing offers no product here: the dialog keeps its progress bar and shows no Buy button.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.progress_bar).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.layout_buy).getVisibility());
    }

    @Test
    public void aHashtagFoundOpensTheWallOfItsPosts() throws Exception {
        SearchActivityHashtag activity = StandInSession.open(SearchActivityHashtag.class, new Intent(RuntimeEnvironment.getApplication(), SearchActivityHashtag.class));
        StandInSession.await(() -> activity.getSearchView() != null);
        activity.getSearchView().setQuery("gig", false);
        RecyclerView list = activity.getSearchRecyclerView();
        StandInSession.await(() -> row(list, "gigs") != null);

        // The right-hand text is the hashtag's post count, trailing space included as the app
        // formats it.
        assertEquals("2 posts ", ((TextView) row(list, "gigs").findViewById(uk.co.valroro.disciple.R.id.item_suggestion_right_txt)).getText().toString());
        row(list, "gigs").performClick();
        Intent wall = shadowOf(activity).getNextStartedActivity();
        assertEquals(WallActivity.class.getName(), wall.getComponent().getClassName());
        // The wall is opened filtered by the hashtag, given without its leading hash.
        assertEquals("gigs", wall.getStringExtra(ProfileNavigator.EXTRA_HASHTAG));
        // The intent is really opened, and the filtered wall must list exactly the two posts the
        // count showed.
        RecyclerView posts = StandInSession.open(WallActivity.class, wall).findViewById(R.id.recycler_view);
        StandInSession.await(() -> posts.getAdapter().getItemCount() >= 2);
        assertEquals(2, posts.getAdapter().getItemCount());
    }

    private static View row(RecyclerView list, String text) {
        // Only attached rows are searched, and rows without the left text view are skipped. null
        // means not found yet, which await keeps polling on.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView left = list.getChildAt(i).findViewById(uk.co.valroro.disciple.R.id.item_suggestion_left_txt);
            if (left != null && text.contentEquals(left.getText())) return list.getChildAt(i);
        }
        return null;
    }
}
