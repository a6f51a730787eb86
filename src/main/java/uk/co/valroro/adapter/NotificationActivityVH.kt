/*
 * Binds one notification activity to a recycled list row. It shows a tinted overlay on rows not
 * yet seen, loads the avatar, sends row clicks to the listener, and fills in the message and the
 * relative time.
 */
package uk.co.valroro.adapter

import android.graphics.drawable.ColorDrawable
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import org.jetbrains.anko.onClick
import uk.co.valroro.disciple.R.id as ViewIds
import uk.co.valroro.helpers.BackgroundBlurHelper
import uk.co.valroro.helpers.RelativeTimeFormatter
import uk.co.valroro.image.ImageLoader
import uk.co.valroro.model.NotificationActivity
import uk.co.valroro.ui.VerifiedImageHolder
import uk.co.valroro.windowcleanerap.R

class NotificationActivityVH(val v: View) : RecyclerView.ViewHolder(v) {
    fun bind(notificationActivity: NotificationActivity, listener: NotificationActivitiesAdapterItemListener?) {
        // seen is nullable, so both null and false count as unseen and get the overlay.
        if (notificationActivity.seen == true) {
            // Rows are recycled, so both branches must set visibility; otherwise an overlay from
            // an earlier unseen item could stay on a seen one. INVISIBLE keeps the overlay's
            // layout space.
            v.findViewById<ImageView>(ViewIds.item_notification_overlay).visibility = View.INVISIBLE
        } else {
            v.findViewById<ImageView>(ViewIds.item_notification_overlay).visibility = View.VISIBLE
            // The tint comes from a colour resource and a percentage resource and is worked out
            // again on every bind of an unseen row.
            val overlayColor = BackgroundBlurHelper.calculate(v.resources, R.color.ref_notification_activity_item_background_overlay, R.integer.ref_notification_activity_item_background_overlay_percent)
            v.findViewById<ImageView>(ViewIds.item_notification_overlay).setImageDrawable(ColorDrawable(overlayColor))
        }

        // The safe call means that if the VerifiedImageHolder is absent from the layout,
        // loadAvatar gets a null target.
        ImageLoader.loadAvatar(notificationActivity.imageUrl, v.findViewById<VerifiedImageHolder>(ViewIds.post_fan_avatar)?.findViewById<ImageView>(ViewIds.verified_content_image))

        // The click handler is replaced on each bind, so a click reports the item currently bound
        // and not an earlier one. A null listener makes the click do nothing.
        v.onClick {
            listener?.onActivityClicked(notificationActivity)
        }

        val text = v.findViewById<TextView>(ViewIds.text)
        text.text = notificationActivity.text

        val dateText = v.findViewById<TextView>(ViewIds.statusitem_datetext)
        dateText.text = RelativeTimeFormatter.formatTimeAgo(v.context, notificationActivity.happenedAt)
    }

}
