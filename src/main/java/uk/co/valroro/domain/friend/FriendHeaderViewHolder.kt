/*
 * Binds a profile header for one Friend: verified badge, avatar, animated friend and post counts,
 * a friend button whose label and action follow the relationship, a follow toggle, a message
 * button, social icons and custom field rows. The caller sets friend and userFields and then calls
 * bindHeaderView, which rebuilds the views from that state. The friend, follow and message
 * listeners in init disable their control before passing a companion action code and the friend to
 * onClick, and a later bindHeaderView enables them again. Custom values are first offered as
 * social icons, and the rest become rows split between an always visible container and a
 * collapsible one behind see more.
 */
package uk.co.valroro.domain.friend

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import com.daasuu.cat.CountAnimationTextView
import org.jetbrains.anko.onClick
import uk.co.valroro.disciple.core.kernel.model.entity.CustomValue
import uk.co.valroro.disciple.core.kernel.model.entity.Friend
import uk.co.valroro.disciple.core.kernel.model.value.Relationship2
import uk.co.valroro.disciple.core.kernel.model.value.ValueType2
import uk.co.valroro.disciple.core.repository.account.model.entity.CustomUserField
import uk.co.valroro.disciple.core.repository.account.model.role.AccountProvider
import uk.co.valroro.disciple.core.repository.posts.model.entity.Post2
import uk.co.valroro.domain.kernel.adapter.BaseEndlessListViewHolder2
import uk.co.valroro.image.GlideImageDisplayer2
import uk.co.valroro.image.ImageStyle
import uk.co.valroro.model.UrlIcons
import uk.co.valroro.windowcleanerap.R

/**
 * fmEnabled switches the friend features on or off: the friend button, the message button and the
 * friends area. onClick receives one of the companion codes and the current friend.
 */
class FriendHeaderViewHolder(
        private val fmEnabled: Boolean,
        val root: View,
        private val urlIcons: UrlIcons?,
        val onSocialIconClick: (Friend, String) -> Unit,
        onClick: (Int, Friend) -> Unit) : BaseEndlessListViewHolder2<Post2>(root) {

    /**
     * Each view is looked up on first use, so the listeners set in init trigger the lookups for
     * the views they touch.
     */
    private val verified by lazy { root.findViewById(R.id.profile_verified) as ImageView }
    private val profileImage by lazy { root.findViewById(R.id.profileImage) as ImageView }
    private val friendsCount by lazy { root.findViewById(R.id.friendsCount) as CountAnimationTextView }
    private val postsCount by lazy { root.findViewById(R.id.postsCount) as CountAnimationTextView }
    private val sideInfoFriends by lazy { root.findViewById(R.id.sideInfoFriends) as LinearLayout }
    private val profileButtonsFriend by lazy { root.findViewById(R.id.profile_buttons_friend) as LinearLayout }
    private val profileButtonFriend by lazy { root.findViewById(R.id.profile_button_friend) as LinearLayout }
    private val profileButtonFriendText by lazy { root.findViewById(R.id.profile_button_friend_text) as TextView }
    private val profileButtonFriendIcon by lazy { root.findViewById(R.id.profile_button_friend_icon) as ImageView }
    private val profileButtonProgress by lazy { root.findViewById(R.id.friend_button_progress) as ProgressBar }
    private val sendMessage by lazy { root.findViewById(R.id.send_a_message) as RelativeLayout }
    private val followContainer by lazy { root.findViewById(R.id.profile_button_follow_container) as RelativeLayout }
    private val followProgressBar by lazy { root.findViewById(R.id.profile_button_progress_bar) as ProgressBar }
    private val followIcon by lazy { root.findViewById(R.id.image_follow) as ImageView }
    private val socialIconsContainer by lazy { root.findViewById(R.id.social_icons) as LinearLayout }
    private val customDataContainer by lazy { root.findViewById(R.id.custom_data_container)  as LinearLayout }
    private val customDataContainerCollapse by lazy { root.findViewById(R.id.custom_data_container_collapse)  as LinearLayout }
    private val seeMore by lazy { root.findViewById(R.id.see_more)  as TextView }
    /**
     * With friend null, every tap listener returns without calling back, and binding reaches only
     * buildCustomUserDataView, which then returns early.
     */
    var friend: Friend? = null
    var userFields = arrayListOf<CustomUserField>()

    /**
     * Count animations last 1000 ms, and custom rows whose index in the field list is below 3 go
     * in the always visible container.
     */
    private val TEXTVIEW_ANIM_DURATION: Long = 1000
    private val COLLAPSED_VISIBLE_ITEMS = 3

    /**
     * Action codes passed as the first argument of onClick.
     */
    companion object {
        const val SHOW_FRIENDS = 2
        const val SEND_FRIEND_REQUEST = 3
        const val SEND_UNFRIEND_REQUEST = 4
        const val SEND_ACCEPT_REQUEST = 5
        const val SEND_CANCEL_REQUEST = 6
        const val SEND_FOLLOW = 7
        const val SEND_UNFOLLOW = 8
        const val SEND_MESSAGE = 9
    }

    init {
        // The text and icon give way to a spinner and the button stops taking taps, so a pending
        // request is not sent twice; bindHeaderView restores all four.
        profileButtonFriend.onClick {
            val friend = friend ?: return@onClick
            profileButtonFriendText.visibility = View.GONE
            profileButtonFriendIcon.visibility = View.GONE
            profileButtonProgress.visibility = View.VISIBLE
            profileButtonFriend.isClickable = false
            // The relationship picks the code: for example, NO_RELATION sends SEND_FRIEND_REQUEST
            // (3) and FRIEND sends SEND_UNFRIEND_REQUEST (4). Other relations send no code.
            when (friend.relationship) {
                Relationship2.NO_RELATION -> onClick(SEND_FRIEND_REQUEST, friend)
                Relationship2.FRIEND -> onClick(SEND_UNFRIEND_REQUEST, friend)
                Relationship2.INCOMING_FRIEND_REQUEST -> onClick(SEND_ACCEPT_REQUEST, friend)
                Relationship2.OUTGOING_FRIEND_REQUEST -> onClick(SEND_CANCEL_REQUEST, friend)
                else -> {}
            }
        }
        // The icon is swapped for a spinner, and the container stops taking taps. bindHeaderView
        // puts the icon back.
        followContainer.onClick {
            val friend = friend ?: return@onClick
            followContainer.isClickable = false
            followIcon.visibility = View.GONE
            followProgressBar.visibility = View.VISIBLE
            // The direction comes from isFollowing as last bound, not from the result of a request
            // still pending.
            if (friend.isFollowing) {
                onClick(SEND_UNFOLLOW, friend)
            } else {
                onClick(SEND_FOLLOW, friend)
            }
        }
        // Opening the friends list disables nothing, so it can fire on every tap.
        sideInfoFriends.onClick {
            friend?.let {
                onClick(SHOW_FRIENDS, it)
            }
        }
        sendMessage.onClick {
            val friend = friend ?: return@onClick
            // Only clickability drops here, with no spinner; bindHeaderView makes the button
            // clickable again.
            sendMessage.isClickable = false
            onClick(SEND_MESSAGE, friend)
        }
    }

    override fun bindHeaderView() {
        friend?.let { friend ->
            if (friend.isVerified) {
                verified.visibility = View.VISIBLE
            } else {
                verified.visibility = View.GONE
            }
            GlideImageDisplayer2.displayAvatar(friend.avatarUrl, profileImage, friend.id.toLong(), 500f)
            // The number already on screen is the start of the animation, so the text must parse
            // as an integer. A rebind with unchanged counts does not animate, while a change from
            // 12 to 15 animates 12 up to 15.
            val friendCurrentCountValue = friendsCount.text.toString().toInt()
            if (friendCurrentCountValue != friend.friendsCount) {
                animateNumber(friendsCount, friendCurrentCountValue, friend.friendsCount)
            }
            val postsCurrentCountValue = postsCount.text.toString().toInt()
            if (postsCurrentCountValue != friend.postsCount) {
                animateNumber(postsCount, postsCurrentCountValue, friend.postsCount)
            }

            // Clears the pending state left by the tap listeners. It runs on every bind, even when
            // the relationship has not changed.
            sendMessage.isClickable = true
            profileButtonFriendText.visibility = View.VISIBLE
            profileButtonFriendIcon.visibility = View.VISIBLE
            profileButtonProgress.visibility = View.GONE
            profileButtonFriend.isClickable = true


            if (fmEnabled) {
                sideInfoFriends.visibility = View.VISIBLE
                val relation = friend.relationship


                // A friendable user gets the relationship button. For example,
                // INCOMING_FRIEND_REQUEST shows the accept label with no icon and hides messaging,
                // and only FRIEND shows the message button.
                if (friend.isFriendable) {
                    profileButtonsFriend.visibility = View.VISIBLE
                    profileButtonFriend.visibility = View.VISIBLE
                    when (relation) {
                        Relationship2.NO_RELATION -> {
                            profileButtonFriendText.text = root.context.getString(R.string.add_as_friend)
                            profileButtonFriendIcon.visibility = View.VISIBLE
                            sendMessage.visibility = View.GONE
                        }
                        Relationship2.FRIEND -> {
                            profileButtonFriendText.text = root.context.getString(R.string.user_unfriend)
                            profileButtonFriendIcon.visibility = View.GONE
                            sendMessage.visibility = View.VISIBLE
                        }
                        Relationship2.INCOMING_FRIEND_REQUEST -> {
                            profileButtonFriendText.text = root.context.getString(R.string.user_friend_request_accept)
                            profileButtonFriendIcon.visibility = View.GONE
                            sendMessage.visibility = View.GONE
                        }
                        Relationship2.OUTGOING_FRIEND_REQUEST -> {
                            profileButtonFriendIcon.visibility = View.GONE
                            profileButtonFriendText.text = root.context.getString(R.string.cancel_user_friend_request_sent)
                            sendMessage.visibility = View.GONE
                        }
                        else -> {}
                    }
                } else {
                    // A user who cannot be friended keeps the button row only if they can be
                    // followed.
                    profileButtonsFriend.visibility = if (friend.isFollowable) View.VISIBLE else View.GONE
                    profileButtonFriend.visibility = View.GONE
                    sendMessage.visibility = View.GONE
                }
            } else {
                // With friend features off, the row stays visible but the friend button, the
                // message button and the friends area are hidden.
                profileButtonsFriend.visibility = View.VISIBLE
                profileButtonFriend.visibility = View.GONE
                sendMessage.visibility = View.GONE
                sideInfoFriends.visibility = View.GONE
            }
            val isFollowing = friend.isFollowing
            // The follow state is carried by followIcon.isSelected. This branch also swaps the
            // spinner left by a follow tap back to the icon and makes the container clickable
            // again.
            if (friend.isFollowable) {
                followContainer.visibility = View.VISIBLE
                followContainer.isClickable = true
                followProgressBar.visibility = View.GONE
                followIcon.visibility = View.VISIBLE
                followIcon.isSelected = isFollowing
            } else {
                followContainer.visibility = View.GONE
                followIcon.visibility = View.GONE
                followProgressBar.visibility = View.GONE
            }
        }
        // Runs even when friend is null, and then returns early because there are no custom values
        // to read.
        buildCustomUserDataView()
    }


    /**
     * Posting queues the animation on the view's message queue, so it starts after the current
     * bind work.
     */
    private fun animateNumber(textView: CountAnimationTextView, prev: Int, next: Int) {
        textView.post({
            textView.setAnimationDuration(TEXTVIEW_ANIM_DURATION).countAnimation(prev, next)
        })
    }

    /**
     * Returns an icon only when urlIcons is set and the value's provider is one of the seven
     * listed with an icon URL. Otherwise it returns null, and the caller shows the value as an
     * ordinary row. Tapping the icon hands the friend and the raw value to onSocialIconClick.
     */
    private fun getViewForSocialIcon(context: Context, value: CustomValue): View? {
        val url = urlIcons ?: return null
        val iconUrl = when (value.provider) {
            AccountProvider.FACEBOOK -> url.facebook.second
            AccountProvider.INSTAGRAM -> url.instagram.second
            AccountProvider.LINKEDIN -> url.linkedin.second
            AccountProvider.SOUNDCLOUD -> url.soundcloud.second
            AccountProvider.REDDIT -> url.reddit.second
            AccountProvider.SPOTIFY -> url.spotify.second
            AccountProvider.TWITTER -> url.twitter.second
            else -> null
        } ?: return null

        return LayoutInflater.from(context).inflate(R.layout.item_social_icon, null).let {
            val image: ImageView = it.findViewById(R.id.image_view) as ImageView
            GlideImageDisplayer2.displayGif(iconUrl, image, ImageStyle.PLAIN)
            it.onClick { onSocialIconClick(friend!!, value.rawValue) }
            it
        }
    }

    /**
     * LONG fields use the multiline layout and all other types a single line. URL values are bold,
     * tinted and tappable, and a tap reports the raw value through the same callback as the social
     * icons.
     */
    private fun getRowForCustomValue(context: Context, field: CustomUserField, value: CustomValue): View {
        val itemLayout = if (field.type == ValueType2.LONG) {
            R.layout.profile_header_custom_data_item_multiline
        } else {
            R.layout.profile_header_custom_data_item_singleline
        }

        val layout = View.inflate(context, itemLayout, null)
        val label = layout.findViewById(R.id.profile_header_custom_data_item_label) as TextView
        val valueLabel = layout.findViewById(R.id.profile_header_custom_data_item_value) as TextView
        label.text = field.label
        valueLabel.text = value.formatValue(field.type)
        if (field.type == ValueType2.URL) {
            valueLabel.setTypeface(valueLabel.typeface, Typeface.BOLD)
            valueLabel.setTextColor(context.resources.getColor(R.color.post_tint))
            layout.onClick { onSocialIconClick(friend!!, value.rawValue) }
        }

        return layout
    }

    fun buildCustomUserDataView() {
        if (userFields.isEmpty()) return
        val userValues = friend?.customValues ?: return
        // Values are keyed by key, and with duplicate keys toMap keeps the later entry. data keeps
        // the userFields order and pairs each field with its value or with null.
        val userValuesMap = userValues.map { it.key to it }.toMap()
        val data = userFields.map { it to userValuesMap[it.key] }
        // Keys of the values turned into icons, so the row pass below skips them.
        val usedAsSocial = mutableSetOf<String>()

        // At most three values are shown as social icons
        socialIconsContainer.removeAllViews()
        // The walk follows field order, so the first fields with a known provider become the
        // icons.
        for ((_, value) in data) {
            if (value == null) continue
            val context = root.context
            val icon = getViewForSocialIcon(context, value)
            if (icon != null) {
                socialIconsContainer.addView(icon)
                usedAsSocial.add(value.key)
            }
            if (usedAsSocial.size == 3) {
                break
            }
        }
        // Both containers are cleared and the collapsed section is reset to hidden with the see
        // more label on every build, so a rebind neither stacks duplicate rows nor keeps an
        // expanded state.
        customDataContainer.removeAllViews()
        customDataContainerCollapse.removeAllViews()
        customDataContainerCollapse.visibility = View.GONE
        seeMore.setText(R.string.see_more)
        data.forEachIndexed { i, value ->
            val (field, userValue) = value
            if (userValue == null) return@forEachIndexed
            if (usedAsSocial.contains(userValue.key)) return@forEachIndexed
            val context = root.context
            val icon = getRowForCustomValue(context, field, userValue)
            // i is the position in data and counts entries skipped as null or social. With fields
            // A (icon), B, C and D, rows B and C sit at indexes 1 and 2 and go in the visible
            // container, while D at index 3 goes in the collapsed one, so only two rows show
            // before see more.
            if (i < COLLAPSED_VISIBLE_ITEMS) {
                customDataContainer.addView(icon)
            } else {
                customDataContainerCollapse.addView(icon)
            }
        }


        if (customDataContainer.childCount > 0) {
            customDataContainer.visibility = View.VISIBLE
        }
        if (customDataContainerCollapse.childCount > 0) {
            seeMore.visibility = View.VISIBLE
            // Each build sets this listener again. It toggles the collapsed section and swaps the
            // label between see more and see less.
            seeMore.onClick {
                if (customDataContainerCollapse.visibility == View.VISIBLE) {
                    seeMore.setText(R.string.see_more)
                    customDataContainerCollapse.visibility = View.GONE
                } else {
                    seeMore.setText(R.string.see_less)
                    customDataContainerCollapse.visibility = View.VISIBLE
                }
            }
        } else {
            seeMore.visibility = View.GONE
        }
    }
}
