/*
 * Binds a Group to a list row, showing its name and membership type, and passes the group to
 * showGroup when the row is tapped.
 */
package uk.co.valroro.adapter

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import org.jetbrains.anko.onClick
import uk.co.valroro.disciple.R
import uk.co.valroro.model.Group

class GroupsViewHolder(val v: View, val showGroup: (group: Group) -> Unit) : RecyclerView.ViewHolder(v) {
    fun bindData(groupItem: Group?) {
        // A null item leaves the row's previous text and click handler in place.
        if (groupItem != null) {
            (v.findViewById(R.id.item_suggestion_left_txt) as TextView).text = groupItem.name
            (v.findViewById(R.id.item_suggestion_right_txt) as TextView).text = groupItem.membershipType!!.value
            v.onClick { showGroup.invoke(groupItem) }
        }
    }
}
