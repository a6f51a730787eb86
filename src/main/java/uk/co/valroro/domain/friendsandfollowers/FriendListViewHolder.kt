/*
 * Shows one Friend as a list row with name, avatar and a control area that depends on the
 * relationship, and passes taps to onClick with an action code. Taps on the whole row always send
 * ITEM. Taps on the control area send add or cancel, based on the current relationship, and switch
 * the row to a spinner. The bound friend is kept in a field, so the listeners set once in init act
 * on whichever item is bound now.
 */
package uk.co.valroro.domain.friendsandfollowers

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import uk.co.valroro.disciple.core.kernel.model.entity.Friend
import uk.co.valroro.disciple.core.kernel.model.value.Relationship
import uk.co.valroro.domain.kernel.adapter.BaseEndlessListViewHolder2
import uk.co.valroro.image.GlideImageDisplayer2
import uk.co.valroro.windowcleanerap.R

class FriendListViewHolder(
        private val root: View,
        private val onClick: (friend: Friend, userAction: Int) -> Unit
) : BaseEndlessListViewHolder2<Friend>(root) {
    /**
     * Views are looked up lazily on first use, so init's use of buttonsLayout triggers the first
     * lookup.
     */
    private val name by lazy { root.findViewById<TextView>(R.id.name) }
    private val avatar by lazy { root.findViewById<ImageView>(R.id.avatar) }
    private val buttonsLayout by lazy { root.findViewById<RelativeLayout>(R.id.buttons_layout) }
    private val addFriend by lazy { root.findViewById<TextView>(R.id.add_friend) }
    private val requestSent by lazy { root.findViewById<TextView>(R.id.request_sent) }
    private val progressBar by lazy { root.findViewById<ProgressBar>(R.id.progress_bar) }

    /**
     * This is null until the first bind, and both click listeners ignore taps while it is null.
     */
    private var friend: Friend? = null

    init {
        root.setOnClickListener { friend?.let { onClick.invoke(it, ITEM) } }

        buttonsLayout.setOnClickListener {
            friend?.let { friend ->
                when (friend.relationship) {
                    Relationship.NO_RELATION -> {
                        onClick.invoke(friend, BUTTON_ADD_FRIEND)
                        // The spinner stays until setFriend runs again, because nothing in this
                        // class hides it.
                        startLoading()
                    }

                    Relationship.OUTGOING_FRIEND_REQUEST -> {
                        onClick.invoke(friend, BUTTON_CANCEL_REQUEST)
                        startLoading()
                    }

                    else -> {
                    }
                }
            }
        }
    }

    override fun bindCustomView(item: Friend) {
        setFriend(item)
    }

    fun getRoot(): View = root

    fun getFriend(): Friend? = friend

    fun setFriend(friend: Friend) {
        this.friend = friend
        name.text = friend.name
        GlideImageDisplayer2.displayAvatar(friend.avatar, avatar, friend.id.toLong(), 500f)
        // The three named relationships use INVISIBLE, which keeps the control area's space, while
        // any other relationship uses GONE and collapses it.
        when (friend.relationship) {
            Relationship.NO_RELATION -> {
                progressBar.visibility = View.INVISIBLE
                requestSent.visibility = View.INVISIBLE
                addFriend.visibility = View.VISIBLE
            }
            Relationship.INCOMING_FRIEND_REQUEST -> {
                requestSent.setText(R.string.user_friend_request_incoming)
                progressBar.visibility = View.INVISIBLE
                addFriend.visibility = View.INVISIBLE
                requestSent.visibility = View.VISIBLE
            }
            Relationship.OUTGOING_FRIEND_REQUEST -> {
                // Incoming and outgoing requests share the requestSent view and differ only in its
                // text.
                requestSent.setText(R.string.user_friend_requested)
                progressBar.visibility = View.INVISIBLE
                addFriend.visibility = View.INVISIBLE
                requestSent.visibility = View.VISIBLE
            }
            else -> {
                progressBar.visibility = View.GONE
                requestSent.visibility = View.GONE
                addFriend.visibility = View.GONE
            }
        }
    }

    private fun startLoading() {
        requestSent.visibility = View.INVISIBLE
        addFriend.visibility = View.INVISIBLE
        progressBar.visibility = View.VISIBLE
    }

    companion object {
        /**
         * These are the action codes given to onClick: 1 means add, 2 means cancel the request,
         * and 3 means a tap on the row itself.
         */
        const val BUTTON_ADD_FRIEND = 1
        const val BUTTON_CANCEL_REQUEST = 2
        const val ITEM = 3
    }
}
