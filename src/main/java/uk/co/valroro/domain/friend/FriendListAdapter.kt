/*
 * Extends the posts list adapter so that a friend header appears above the posts. The adapter
 * keeps the friend and their custom fields. On each bind it copies them into header holders and
 * then passes control to the base bind. The setters only store new values and redraw the list.
 */
package uk.co.valroro.domain.friend

import android.view.View
import uk.co.valroro.disciple.core.kernel.model.entity.Friend
import uk.co.valroro.disciple.core.kernel.model.entity.Hashtag
import uk.co.valroro.disciple.core.kernel.model.entity.Mention
import uk.co.valroro.disciple.core.repository.account.model.entity.CustomUserField
import uk.co.valroro.disciple.core.repository.posts.model.entity.Post
import uk.co.valroro.domain.kernel.adapter.BaseEndlessListViewHolder2
import uk.co.valroro.domain.posts.PostsListAdapter
import uk.co.valroro.model.UrlIcons
import uk.co.valroro.windowcleanerap.R

/**
 * The base adapter gets one header layout plus the post and vote callbacks; the header callbacks
 * go only to the header holders.
 */
class FriendListAdapter(val fmEnabled: Boolean,
                        val onHeaderClicked: (Int, Friend) -> Unit,
                        val postClick: (Post, Int, View) -> Unit,
                        val onMentionClick: (Mention) -> Unit, val onHashtagClick: (Hashtag) -> Unit,
                        val onVoteClick: (voteId: Long, post: Post) -> Unit,
                        val onSocialIconClick: (Friend, String) -> Unit, val urlIcons: UrlIcons?)
: PostsListAdapter(postClick, onMentionClick, onHashtagClick, onVoteClick, arrayListOf(R.layout.account_friend_header)) {

    /**
     * Stays null until setFriendAccount is called, so the header may be bound with no friend.
     */
    private var friend: Friend? = null
    /**
     * setCustomUserFields replaces this list rather than merging into it; it starts empty.
     */
    private var userFields = ArrayList<CustomUserField>()

    fun setFriendAccount(friend: Friend) {
        this.friend = friend
        // This refreshes every row, not only the header.
        notifyDataSetChanged()
    }

    fun  setCustomUserFields(fields: ArrayList<CustomUserField>) {
        this.userFields = fields
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: BaseEndlessListViewHolder2<Post>, position: Int) {

        // Post holders skip these assignments and go straight to the base bind.
        if(holder is FriendHeaderViewHolder) {
            holder.friend = friend
            holder.userFields = userFields
        }

        super.onBindViewHolder(holder, position)
    }

    /**
     * The index is ignored, so every header position gets the same holder type.
     */
    override fun createHeaderViewHolder(view: View, index: Int): BaseEndlessListViewHolder2<Post> =
        FriendHeaderViewHolder(fmEnabled, view, urlIcons, onSocialIconClick, onHeaderClicked)

}
