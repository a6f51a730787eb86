/*
 * Feeds SearchMainAdapter groups, hashtag results and a query, then reads back the item count and
 * view types it derives. With one group and two hashtags, the list has five rows: a title and the
 * group, then a title and the two hashtags. With a typed query and an empty hashtag result, the
 * list is a single no-results row.
 */
package uk.co.valroro.adapter;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;

import kotlin.Unit;
import uk.co.valroro.activity.SearchListItemType;
import uk.co.valroro.model.Group;
import uk.co.valroro.model.Groups;
import uk.co.valroro.model.HashtagSearchItem;
import uk.co.valroro.model.HashtagSearchResponse;

/**
 * The search list: other groups and the hashtags found, each under a title, and a "no hashtags"
 * row when a typed query finds none.
 * The adapter takes nothing from the app's component, so a plain Application runs it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SearchMainAdapterTest {

    /**
     * Both click callbacks do nothing, since the tests look only at counts and view types.
     */
    private final SearchMainAdapter adapter = new SearchMainAdapter(group -> Unit.INSTANCE, hashtag -> Unit.INSTANCE);

    @Test
    public void groupsAndHashtagsAreListedUnderTheirTitles() {
        Groups groups = new Groups();
        groups.getGroups().add(new Group());
        adapter.setGroups(groups);
        adapter.setHashtagResults(new HashtagSearchResponse(Arrays.asList(
                new HashtagSearchItem("summer", 3, null), new HashtagSearchItem("tour", 1, null))));

        // 5 = title + 1 group + title + 2 hashtags, so position 3 is the first hashtag and
        // position 4 the second.
        assertEquals(5, adapter.getItemCount());
        assertEquals(SearchListItemType.TITLE.ordinal(), adapter.getItemViewType(0));
        assertEquals(SearchListItemType.GROUPS_ITEM.ordinal(), adapter.getItemViewType(1));
        assertEquals(SearchListItemType.TITLE.ordinal(), adapter.getItemViewType(2));
        assertEquals(SearchListItemType.HASHTAG_SEARCH_ITEM.ordinal(), adapter.getItemViewType(4));
    }

    @Test
    public void aQueryWithoutHashtagsShowsTheNoResultsRow() {
        // The query is set before the empty result arrives, so the query is non-empty when the
        // result is applied.
        adapter.setQuery("zzz");
        adapter.setHashtagResults(new HashtagSearchResponse(Collections.<HashtagSearchItem>emptyList()));

        // No groups were set in this test, so the group section adds no rows, not even its title.
        assertEquals(1, adapter.getItemCount());
        assertEquals(SearchListItemType.HASHTAG_SEARCH_NO_ITEMS.ordinal(), adapter.getItemViewType(0));
    }
}
