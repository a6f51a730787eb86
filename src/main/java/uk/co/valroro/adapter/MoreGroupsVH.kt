package uk.co.valroro.adapter

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import org.jetbrains.anko.onClick
import uk.co.valroro.disciple.R.id as ViewIds
import uk.co.valroro.helpers.ProfileNavigator

class MoreGroupsVH(itemView: View) : RecyclerView.ViewHolder(itemView) {

    fun bind() {
        itemView.findViewById<TextView>(ViewIds.item_group_more_groups_txt).onClick {
            val activity = itemView.context

            // Groups open only when the context is a FragmentActivity. With any other
            // context the click does nothing.
            when (activity) {
                is android.support.v4.app.FragmentActivity -> ProfileNavigator(activity).openGroups()
                else -> return@onClick
            }
        }
    }

}
