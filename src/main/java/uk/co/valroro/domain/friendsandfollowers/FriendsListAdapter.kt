/*
 * Gives the endless-list base class its friend row, loading placeholder and caller-chosen empty
 * layouts, and builds a FriendListViewHolder for each row.
 */
package uk.co.valroro.domain.friendsandfollowers

import android.view.View
import uk.co.valroro.disciple.core.kernel.model.entity.Friend
import uk.co.valroro.domain.kernel.adapter.BaseEndlessListAdapter2
import uk.co.valroro.domain.kernel.adapter.BaseEndlessListViewHolder2
import uk.co.valroro.windowcleanerap.R

class FriendsListAdapter(
        val onClick: (friend: Friend, userAction: Int) -> Unit,
        emptyListLayout: Int
) : BaseEndlessListAdapter2<Friend>(
        emptyLayout = emptyListLayout,
        loaderLayout = R.layout.shimmer_item_friends_and_followings,
        customLayout = R.layout.item_friends_and_followings
) {
    /**
     * Every holder gets the same callback, so the caller tells rows apart by the Friend passed in.
     */
    override fun createCustomViewHolder(view: View): BaseEndlessListViewHolder2<Friend> {
        return FriendListViewHolder(view, onClick)
    }
}
