/*
 * Lets a listener receive the NotificationActivity whose item was clicked.
 */
package uk.co.valroro.adapter

import uk.co.valroro.model.NotificationActivity

interface NotificationActivitiesAdapterItemListener {
    fun onActivityClicked(activity: NotificationActivity)
}
