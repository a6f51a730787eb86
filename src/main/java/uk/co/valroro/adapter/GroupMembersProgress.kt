/*
 * Swaps a group-member row's action controls for a spinner while work is pending, and back again.
 * The approve/cancel pair and the add-friend pair are toggled separately on the shared
 * GroupMembersViewholder.
 */
package uk.co.valroro.adapter

import android.view.View

internal fun toggleProgress(viewHolder: GroupMembersViewholder, visible: Boolean) {
    val progressVisibility = if (visible) View.VISIBLE else View.GONE
    // INVISIBLE rather than GONE keeps the buttons' space, so the row does not reflow while the
    // spinner shows.
    val buttonsVisibility = if (visible) View.INVISIBLE else View.VISIBLE

    viewHolder.progressBar.visibility = progressVisibility
    viewHolder.approveButton.visibility = buttonsVisibility
    viewHolder.cancelButton.visibility = buttonsVisibility
}

internal fun toggleAddFriendProgress(viewHolder: GroupMembersViewholder, visible: Boolean) {
    val progressVisibility = if (visible) View.VISIBLE else View.GONE
    val buttonsVisibility = if (visible) View.INVISIBLE else View.VISIBLE

    viewHolder.addFriendProgressBar.visibility = progressVisibility
    viewHolder.addFriendIcon.visibility = buttonsVisibility
    viewHolder.addFriendText.visibility = buttonsVisibility
}
