/*
 * Builds the flat, typed row list for a search screen from two optional sources, groups and
 * hashtag results. Calling either setter rebuilds the whole list. setQuery does not rebuild, so a
 * new query only affects the "no results" row at the next setter call. size and getItem read the
 * last list that was built.
 */
package uk.co.valroro.adapter

import uk.co.valroro.activity.SearchListItemType
import uk.co.valroro.model.Groups
import uk.co.valroro.model.HashtagSearchItem

class SearchAcitvityData {
    private var groupsData: Groups? = null
    private var hashtagSearchData: List<HashtagSearchItem>? = null
    /**
     * Row order is the groups title, then the groups, then the hashtag title, then either the
     * hashtags or a single no-items row.
     */
    private val fullList: MutableList<SearchAcitvityData.ListItem> = mutableListOf()
    private var query = ""

    fun setQuery(query: String) {
        this.query = query
    }

    fun size(): Int {
        return fullList.size
    }

    /**
     * A position at or past the end returns null instead of throwing.
     */
    fun getItem(position: Int): SearchAcitvityData.ListItem? {
        if (fullList.size > position) {
            return fullList[position]
        }

        return null
    }

    /**
     * itemData is a title string, a group element, a HashtagSearchItem or an empty string,
     * matching itemType.
     */
    class ListItem(val itemData: Any, val itemType: SearchListItemType)

    fun setGroupsData(groups: Groups?) {
        groupsData = groups
        refreshFullList()
    }

    fun setHashtagSearchData(data: List<HashtagSearchItem>?) {
        hashtagSearchData = data
        refreshFullList()
    }

    fun refreshFullList() {
        fullList.clear()
        val groups = groupsData
        if (groups != null) {
            // An empty groups list adds nothing, not even its title.
            if (groups.list.size > 0) {
                fullList.add(ListItem("EXPLORE OTHER GROUPS", SearchListItemType.TITLE))
                val newItems = groups.list.map { ListItem(it, SearchListItemType.GROUPS_ITEM) }
                fullList.addAll(newItems)
            }
        }

        // With no hashtag data, the list ends after the groups section, whatever the query is.
        val hashtags = hashtagSearchData ?: return
        // This checks only that groupsData is set. So groups with zero items plus 3 hashtags give
        // the hashtag title and 3 rows, with no groups title.
        if (groupsData != null) {
            if (hashtags.size > 0) {
                fullList.add(ListItem("POPULAR HASHTAGS", SearchListItemType.TITLE))
            }
        }
        if (hashtags.size > 0) {
            val newItems =
                hashtags.map {
                    ListItem(
                        it,
                        SearchListItemType.HASHTAG_SEARCH_ITEM
                    )
                }
            fullList.addAll(newItems)
        } else if (query.length > 0) {
            fullList.add(ListItem("", SearchListItemType.HASHTAG_SEARCH_NO_ITEMS))
        }

    }
}
