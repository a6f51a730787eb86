/*
 * Keeps its rows in a SearchAcitvityData. The setters pass groups, hashtag results or the query
 * into it, and only the first two redraw the list. Each row's SearchListItemType ordinal serves as
 * its view type, which onCreateViewHolder turns back into the enum to pick a layout and holder.
 * Binding casts itemData to the type its holder expects.
 */
package uk.co.valroro.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import uk.co.valroro.activity.SearchListItemType
import uk.co.valroro.model.Group
import uk.co.valroro.model.Groups
import uk.co.valroro.model.HashtagSearchItem
import uk.co.valroro.model.HashtagSearchResponse
import uk.co.valroro.windowcleanerap.R

/**
 * The search screen's list: other groups and the hashtags found for the query, each under a
 * title (rows as built by SearchAcitvityData). Tapping a row opens its group or hashtag.
 */
class SearchMainAdapter(val showGroup: (Group) -> Unit, val showHashtag: (HashtagSearchItem) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val data = SearchAcitvityData()

    fun setGroups(groups: Groups?) {
        data.setGroupsData(groups)
        notifyDataSetChanged()
    }

    fun setHashtagResults(response: HashtagSearchResponse?) {
        data.setHashtagSearchData(response?.items)
        notifyDataSetChanged()
    }

    fun setQuery(query: String) {
        // Does not notify the adapter, so the list shows the change only on the next setGroups or
        // setHashtagResults.
        data.setQuery(query)
    }

    override fun getItemCount(): Int = data.size()

    /**
     * Assumes every position below data.size() has an item; `!!` throws otherwise.
     */
    override fun getItemViewType(position: Int): Int = data.getItem(position)!!.itemType.ordinal

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Indexing values() by viewType reverses the ordinal used in getItemViewType, so both
        // sides follow the enum's order.
        return when (SearchListItemType.values()[viewType]) {
            SearchListItemType.TITLE -> TextViewHolder(inflater.inflate(R.layout.item_search_title, parent, false))
            SearchListItemType.GROUPS_ITEM -> GroupsViewHolder(inflater.inflate(R.layout.item_search_suggestion, parent, false), showGroup)
            SearchListItemType.HASHTAG_SEARCH_ITEM -> HashtagSuggestionsViewHolder(inflater.inflate(R.layout.item_search_suggestion, parent, false), showHashtag)
            SearchListItemType.HASHTAG_SEARCH_NO_ITEMS -> TextViewHolder(inflater.inflate(R.layout.item_search_no_results, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = data.getItem(position) ?: return
        when (holder) {
            is GroupsViewHolder -> holder.bindData(item.itemData as Group)
            is HashtagSuggestionsViewHolder -> holder.bindData(item.itemData as HashtagSearchItem)
            is TextViewHolder -> if (item.itemType == SearchListItemType.TITLE) holder.text.text = item.itemData as String
        }
    }

    /**
     * A row that is a single TextView: a section title, or the fixed "no hashtags" text.
     */
    class TextViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val text: TextView = view as TextView
    }
}
