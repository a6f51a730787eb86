/*
 * Holds one member row's views, looked up once when the holder is created so binding code and the
 * progress toggles reuse them. Each lookup is a hard cast, so a layout missing any of these ids,
 * or using another widget type for one, fails when the holder is built.
 */
package uk.co.valroro.adapter

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import uk.co.valroro.disciple.R

class GroupMembersViewholder (val v: View): RecyclerView.ViewHolder(v) {
    val memberAvatar = v.findViewById(R.id.group_info_member_avatar) as ImageView
    val memberName = v.findViewById(R.id.group_info_member_name) as TextView
    val approveLayout = v.findViewById(R.id.approveLayout) as RelativeLayout
    val addFriendLayout = v.findViewById(R.id.addFriendLayout) as RelativeLayout
    /**
     * Approve and cancel are TextViews acting as buttons, and toggleProgress hides them together.
     */
    val approveButton = v.findViewById(R.id.btn_accept) as TextView
    val cancelButton = v.findViewById(R.id.btn_cancel) as TextView
    val progressBar = v.findViewById(R.id.progressBar) as ProgressBar
    val addFriendIcon = v.findViewById(R.id.add_friend_icon) as ImageView
    val addFriendText = v.findViewById(R.id.add_friend_text) as TextView
    val addFriendProgressBar = v.findViewById(R.id.friendProgressBar) as ProgressBar
}
