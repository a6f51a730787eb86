package uk.co.valroro.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import uk.co.valroro.model.NotificationActivity
import uk.co.valroro.windowcleanerap.R

/**
 * The notification centre's list: one row per activity, and the loading footer while the next
 * page loads. Clicks on a row go to the item listener.
 */
class NotificationActivitiesAdapter(private val itemListener: NotificationActivitiesAdapterItemListener?) : IdListAdapter<NotificationActivity>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        if (viewType == LOAD_TYPE) {
            return FooterViewHolder(inflater.inflate(R.layout.list_footer, parent, false))
        }
        return NotificationActivityVH(inflater.inflate(R.layout.item_notification_activity, parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is NotificationActivityVH) {
            holder.bind(items[position], itemListener)
        }
    }
}
