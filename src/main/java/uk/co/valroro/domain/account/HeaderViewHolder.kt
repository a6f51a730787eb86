/*
 * Shows a profile header above a list of posts: the avatar, a verified badge, animated friend and
 * post counters, up to three social icons, and label/value rows for custom user fields with a "see
 * more" toggle. The caller sets account and userFields, then calls bindHeaderView, which updates
 * the top section and rebuilds the custom data through buildCustomUserDataView. The click
 * listeners are registered once in init and read account and userFields only when clicked, so they
 * act on whatever values were set last. Social icons are picked first, and their field ids are
 * left out of the text rows.
 */
package uk.co.valroro.domain.account

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.daasuu.cat.CountAnimationTextView
import org.jetbrains.anko.onClick
import uk.co.valroro.disciple.core.kernel.model.entity.CustomValue
import uk.co.valroro.disciple.core.kernel.model.value.ValueType2
import uk.co.valroro.disciple.core.repository.account.model.entity.Account
import uk.co.valroro.disciple.core.repository.account.model.entity.CustomUserField
import uk.co.valroro.disciple.core.repository.account.model.role.AccountProvider
import uk.co.valroro.disciple.core.repository.posts.model.entity.Post2
import uk.co.valroro.domain.kernel.adapter.BaseEndlessListViewHolder2
import uk.co.valroro.image.GlideImageDisplayer2
import uk.co.valroro.image.ImageStyle
import uk.co.valroro.model.UrlIcons
import uk.co.valroro.windowcleanerap.R

/**
 * onClick receives one of the companion codes together with the current account and fields;
 * onSocialIconClick receives the raw value of a social or URL field.
 */
open class HeaderViewHolder(
        val root: View,
        val urlIcons: UrlIcons?,
        val onClick: (param: Int, account: Account, userFields: ArrayList<CustomUserField>) -> Unit,
        val onSocialIconClick: (account: Account, fieldValue: String) -> Unit
) : BaseEndlessListViewHolder2<Post2>(root) {

    private val textViewAnimDuration: Long = 1000L

    /**
     * Caps the number of social icons and is also the index bound for the expanded rows. That
     * index counts every field, so the expanded container can hold fewer than three rows.
     */
    private val collapsedVisibleItems = 3

    /**
     * Each lazy lookup runs findViewById once, on first access. init reads editButton,
     * sideInfoFriends and imageContainer, so those three are resolved during construction.
     */
    private val socialIconsContainer: LinearLayout by lazy {
        root.findViewById<LinearLayout>(R.id.social_icons)
    }
    private val verified: ImageView by lazy {
        root.findViewById<ImageView>(R.id.profile_verified)
    }
    private val profileImage: ImageView by lazy {
        root.findViewById<ImageView>(R.id.profileImage)
    }
    private val imageContainer: RelativeLayout by lazy {
        root.findViewById<RelativeLayout>(R.id.imageContainer)
    }
    private val friendsCount: CountAnimationTextView by lazy {
        root.findViewById<CountAnimationTextView>(R.id.friendsCount)
    }
    private val postsCount: CountAnimationTextView by lazy {
        root.findViewById<CountAnimationTextView>(R.id.postsCount)
    }
    private val editButton: Button by lazy {
        root.findViewById<Button>(R.id.profile_button_edit)
    }
    private val customDataContainer: LinearLayout by lazy {
        root.findViewById<LinearLayout>(R.id.custom_data_container)
    }
    private val customDataContainerCollapse: LinearLayout by lazy {
        root.findViewById<LinearLayout>(R.id.custom_data_container_collapse)
    }
    private val seeMore: TextView by lazy {
        root.findViewById<TextView>(R.id.see_more)
    }
    private val sideInfoFriends: LinearLayout by lazy {
        root.findViewById<LinearLayout>(R.id.sideInfoFriends)
    }

    companion object {
        /**
         * These codes are passed as the first argument of onClick so one callback can serve all
         * three clickable areas.
         */
        const val EDIT_BUTTON = 1
        const val FRIENDS = 2
        const val IMAGE = 3
    }

    /**
     * Read both by binding and by the click listeners. It must be set before binding, because the
     * rows and icons follow its order.
     */
    var userFields = arrayListOf<CustomUserField>()

    var account: Account? = null

    init {
        // Edit fires only if an account is set and the field list is non-empty. The friends and
        // image clicks need only the account.
        editButton.onClick {
            val account = this.account
            if (account != null && userFields.isNotEmpty()) {
                onClick(EDIT_BUTTON, account, userFields)
            }
        }
        sideInfoFriends.onClick {
            val account = this.account
            if (account != null) {
                onClick(FRIENDS, account, userFields)
            }
        }
        imageContainer.onClick {
            val account = this.account
            if (account != null) {
                onClick(IMAGE, account, userFields)
            }
        }
    }

    override fun bindHeaderView() {
        // With no account the top section is left as it was, and buildCustomUserDataView then
        // returns early too.
        account?.let {
            if (it.verified) verified.visibility = View.VISIBLE
            else verified.visibility = View.GONE

            GlideImageDisplayer2.displayAvatar(it.profileImage, profileImage, it.id.toLong(), 600f)
            // animate only when the shown count differs from the new one
            val currentFriends = friendsCount.text.toString().toInt()
            // The counter text must parse as an integer, or toInt throws. For example, if "12" is
            // shown and the new count is 15, it animates from 12 to 15; if both are 15, nothing
            // happens.
            if (currentFriends != it.friendsCount) animateNumber(friendsCount, currentFriends, it.friendsCount)
            val currentPosts = postsCount.text.toString().toInt()
            if (currentPosts != it.postsCount) animateNumber(postsCount, currentPosts, it.postsCount)
        }
        buildCustomUserDataView()
    }

    fun buildCustomUserDataView() {
        val account = this.account
        if (account != null) {


            // Indexes values by fieldId. If two values share a fieldId, associate keeps the last
            // one.
            val customValueMap = account.customValues.associate { Pair(it.fieldId, it) }

            // get field-value pair list
            val fieldValuesList = userFields.map { Pair(it, customValueMap[it.id]) }

            // add social icons
            val socialValueIds = mutableSetOf<Int>()
            socialIconsContainer.removeAllViews()
            // Walks the fields in userFields order and stops as soon as three icons have been
            // added. Fields with no value are skipped before the count is checked.
            for (pair in fieldValuesList) {
                val value = pair.second
                if (value != null) {
                    // A null view means there is no icon set or the type is not a known provider,
                    // so the field drops through to the text rows.
                    getViewForSocialIcon(root.context, value)?.let { view ->
                        socialIconsContainer.addView(view)
                        socialValueIds.add(value.fieldId)
                    }
                    if (socialValueIds.size == collapsedVisibleItems) {
                        break
                    }
                }
            }


            // add default ones
            customDataContainer.removeAllViews()
            customDataContainerCollapse.removeAllViews()
            // Increments for every field, including ones with no value or shown as icons. For
            // example, with fields [icon, empty, text, text], the texts get i=2 (expanded) and i=3
            // (collapsed).
            var i = 0

            fieldValuesList.forEach { pair ->
                val field = pair.first
                val value = pair.second
                if (value != null) {
                    if (!socialValueIds.contains(value.fieldId)) {
                        val view = getRowForCustomValue(root.context, field, value)
                        if (i < collapsedVisibleItems) {
                            customDataContainer.addView(view)
                        } else {
                            customDataContainerCollapse.addView(view)
                        }
                    }
                }
                i++
            }


            // Visibility is only switched on here. If the expanded container is empty, both
            // containers keep whatever visibility they had.
            if (customDataContainer.childCount > 0) {
                customDataContainer.visibility = View.VISIBLE
                customDataContainerCollapse.visibility = View.VISIBLE
            }

            // add "see more" functionality
            if (customDataContainerCollapse.childCount > 0) {
                // Starts on "see less" because the collapse container is normally visible at this
                // point. Each bind sets a new listener, which replaces the previous one.
                with(seeMore) {
                    this.visibility = View.VISIBLE
                    setText(R.string.see_less)
                    this.onClick {
                        // Toggles on the container's current visibility rather than on a stored
                        // flag.
                        if (customDataContainerCollapse.visibility == View.VISIBLE) {
                            setText(R.string.see_more)
                            customDataContainerCollapse.visibility = View.GONE
                        } else {
                            setText(R.string.see_less)
                            customDataContainerCollapse.visibility = View.VISIBLE
                        }
                    }
                }
            }
        }
    }

    private fun animateNumber(view: CountAnimationTextView, from: Int, to: Int) {
        // post defers the animation until the view's message queue runs, and it plays over
        // textViewAnimDuration milliseconds.
        view.post { view.setAnimationDuration(textViewAnimDuration).countAnimation(from, to) }
    }

    private fun getViewForSocialIcon(context: Context, customValue: CustomValue): View? {
        if (urlIcons == null) {
            return null
        }
        // Each provider maps to the second element of its urlIcons pair. Any other type gives
        // null, and therefore no icon.
        val iconUrl = when (customValue.type) {
            AccountProvider.FACEBOOK -> urlIcons.facebook.second
            AccountProvider.INSTAGRAM -> urlIcons.instagram.second
            AccountProvider.LINKEDIN -> urlIcons.linkedin.second
            AccountProvider.SOUNDCLOUD -> urlIcons.soundcloud.second
            AccountProvider.REDDIT -> urlIcons.reddit.second
            AccountProvider.SPOTIFY -> urlIcons.spotify.second
            AccountProvider.TWITTER -> urlIcons.twitter.second
            else -> null
        }
        return if (iconUrl != null) {
            LayoutInflater.from(context).inflate(R.layout.item_social_icon, null).let { view ->
                val imageview = view.findViewById<ImageView>(R.id.image_view)
                GlideImageDisplayer2.displayGif(iconUrl, imageview, ImageStyle.PLAIN)
                // The account is read when clicked, not when built, so it reflects the latest
                // assignment.
                view.onClick { onSocialIconClick(account!!, customValue.value) }
                view
            }
        } else null
    }

    private fun getRowForCustomValue(context: Context, field: CustomUserField, value: CustomValue): View {
        // long values get the multiline layout
        val layout = if (field.type == ValueType2.LONG) {
            R.layout.profile_header_custom_data_item_multiline
        } else {
            R.layout.profile_header_custom_data_item_singleline
        }
        val view = View.inflate(context, layout, null)
        val labelView = view.findViewById<TextView>(R.id.profile_header_custom_data_item_label)
        val valueView = view.findViewById<TextView>(R.id.profile_header_custom_data_item_value)
        labelView.text = field.name
        // The value text comes from formatted, which is given the field's type.
        valueView.text = value.formatted(field.type)
        // URL rows are drawn bold in the post tint colour and are clickable. They reuse
        // onSocialIconClick with the raw stored value.
        if (field.type == ValueType2.URL) {
            valueView.setTypeface(null, Typeface.BOLD);
            valueView.setTextColor(context.resources.getColor(R.color.post_tint));
            view.onClick { onSocialIconClick(account!!, value.value) }
        }
        return view
    }

}
