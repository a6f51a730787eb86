/*
 * Shows the groups from setGroups in order, plus one extra row at the end when setHasResults(true)
 * is set. The view type comes from the position alone: any position past the groups is the extra
 * row. Unread counts are looked up by group key in notificationCountData at bind time, so
 * setNotificationCount redraws every row to show the new counts.
 */
package uk.co.valroro.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import uk.co.valroro.helpers.StringProvider
import uk.co.valroro.model.Group
import uk.co.valroro.model.NotificationCountData
import uk.co.valroro.windowcleanerap.R

/**
 * The user's groups, each with its count of unread posts, and, when a search found other groups,
 * a last row that opens the groups search.
 */
class GroupsAdapter(private val stringProvider: StringProvider,
                    private val groupListener: GroupListener,
                    private var notificationCountData: NotificationCountData?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface GroupListener {
        fun onGroupSelected(group: Group)
    }

    private val groups: MutableList<Group> = mutableListOf()
    private var hasResults = false

    fun setGroups(newGroups: List<Group>) {
        groups.clear()
        groups.addAll(newGroups)
        notifyDataSetChanged()
    }

    fun setHasResults(hasResults: Boolean) {
        this.hasResults = hasResults
        notifyDataSetChanged()
    }

    fun setNotificationCount(data: NotificationCountData?) {
        notificationCountData = data
        notifyDataSetChanged()
    }

    /**
     * For example, 3 groups with hasResults give 4 rows, and position 3 is the more-groups row.
     */
    override fun getItemCount(): Int = groups.size + if (hasResults) 1 else 0

    override fun getItemViewType(position: Int): Int = if (position < groups.size) TYPE_GROUP else TYPE_MORE_GROUPS

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        if (viewType == TYPE_MORE_GROUPS) {
            return MoreGroupsVH(inflater.inflate(R.layout.item_group_more_groups, parent, false))
        }
        return GroupViewHolder(inflater.inflate(R.layout.item_group, parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is MoreGroupsVH -> holder.bind()
            is GroupViewHolder -> holder.bind(groups[position])
        }
    }

    inner class GroupViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val name: TextView = view.findViewById(R.id.group_name)
        private val newPosts: TextView = view.findViewById(R.id.group_new_posts)

        fun bind(group: Group) {
            name.text = group.name
            // Missing count data, a missing map or a missing key all count as 0, which hides the
            // badge.
            val unread = notificationCountData?.unreadPostsData?.get(group.key) ?: 0
            if (unread > 0) {
                newPosts.visibility = View.VISIBLE
                // The unread count is the plural quantity; for example, 5 picks the plural form
                // for 5.
                newPosts.text = stringProvider.getQuantityString(R.plurals.group_new_posts, unread)
            } else {
                newPosts.visibility = View.GONE
            }
            // The listener is rebound on every bind because holders are reused for other groups.
            itemView.setOnClickListener { groupListener.onGroupSelected(group) }
        }
    }

    companion object {
        private const val TYPE_GROUP = 0
        private const val TYPE_MORE_GROUPS = 1
    }
}
