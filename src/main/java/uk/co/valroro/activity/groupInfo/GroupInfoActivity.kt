/*
 * Shows a group's details screen, with its description, extra info, a row of member avatars and a
 * single membership action button, driven by two presenters that call back into this activity's
 * view methods. The group arrives either as a parcelable in the intent extras or as just a key.
 * With only a key, onResume asks the group service to update, and the subscribed observable later
 * delivers the group. groupLoaded then hands the group to both presenters, sets the title and
 * swaps the progress bar for the content. Presenters are paused in onPause and resumed in
 * onResume, following the activity lifecycle.
 */
package uk.co.valroro.activity.groupInfo

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.os.Handler
import android.support.v4.widget.ImageViewCompat
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_group_info.*
import org.jetbrains.anko.onClick
import org.jetbrains.anko.textColor
import rx.functions.Action1
import uk.co.valroro.activity.BaseActionBarActivity
import uk.co.valroro.api.service.GroupService
import uk.co.valroro.application.DiscipleApplication
import uk.co.valroro.helpers.DialogHelper
import uk.co.valroro.helpers.ProfileNavigator
import uk.co.valroro.image.ImageLoader
import uk.co.valroro.model.Group
import uk.co.valroro.model.Participant
import uk.co.valroro.ui.common.TitleFormatter
import uk.co.valroro.windowcleanerap.R

class GroupInfoActivity : BaseActionBarActivity(), IGroupInfoMainView, IGroupInfoMembersView {

    companion object Companion {
        val ARG_GROUP = "ARG_GROUP"
        val ARG_GROUP_KEY = "ARG_GROUP_KEY"
        val ARG_USE_CLOSE_BUTTON = "ARG_USE_CLOSE_BUTTON"
        /**
         * Builds launch extras when the full group is already at hand, so onCreate can render
         * straight away without waiting for a fetch.
         */
        fun getBundle(group: Group, useCloseButton: Boolean): Bundle {
            val bundle = Bundle()
            bundle.putParcelable(ARG_GROUP, group)
            bundle.putBoolean(ARG_USE_CLOSE_BUTTON, useCloseButton)
            return bundle
        }

        /**
         * Builds launch extras holding only a key, so the group is fetched in onResume. A null key
         * leaves nothing to fetch, and the screen stays on its progress bar until the service
         * emits.
         */
        fun getBundle(groupKey: String?, useCloseButton: Boolean): Bundle {
            val bundle = Bundle()
            bundle.putString(ARG_GROUP_KEY, groupKey)
            bundle.putBoolean(ARG_USE_CLOSE_BUTTON, useCloseButton)
            return bundle
        }
    }

    @Inject lateinit var groupService: GroupService

    private var group: Group? = null
    private var groupKey: String? = null
    /**
     * Stays true only when the intent has no extras at all, because getBoolean yields false for an
     * absent key once extras exist.
     */
    private var useCloseButton: Boolean = true
    /**
     * Both presenters are built at field initialisation with this activity as their view, and have
     * no group until groupLoaded assigns one.
     */
    private val presenterMain: GroupInfoMainPresenter = GroupInfoMainPresenter(this)
    private val presenterMembers: GroupInfoMembersPresenter = GroupInfoMembersPresenter(this)

    fun setGroup(group: Group?) {
        this.group = group
    }

    fun getGroup(): Group? {
        return group
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(R.layout.activity_group_info)

        // Must run before onResume, which uses the injected groupService; the cast selects the
        // inject overload for this class.
        DiscipleApplication.getComponent().inject(this as GroupInfoActivity)
        group = intent?.extras?.getParcelable(ARG_GROUP)
        groupKey = intent?.extras?.getString(ARG_GROUP_KEY)
        useCloseButton = intent?.extras?.getBoolean(ARG_USE_CLOSE_BUTTON) ?: true
        group_info_button_cancel?.onClick { presenterMain.onButtonCancelRequest() }
        group_info_button_request_to_join?.onClick { presenterMain.onButtonJoin() }
        group_info_button_join?.onClick { presenterMain.onButtonRequestToJoin() }
        group_info_button_leave?.onClick { presenterMain.onButtonLeave() }
        group?.apply { groupLoaded() }
    }

    override fun onResume() {
        super.onResume()
        // Subscribes on every resume. Each group the service emits replaces the current one and
        // re-runs groupLoaded, so the screen follows service updates.
        subscribeObservable(groupService.asObservable(), Action1<Group> { group ->
            setGroup(group)
            groupLoaded()
        })
        presenterMain.onResume()
        presenterMembers.refresh()
        val key = groupKey
        // Fetches only when no group was passed in. For example, getBundle("abc", false) leaves
        // group null and key "abc", so update("abc") runs. Copying groupKey into a local val lets
        // it smart-cast to non-null.
        if (group == null && key != null) groupService.update(key)
    }

    private fun groupLoaded() {
        presenterMain.group = group
        presenterMembers.group = group
        presenterMain.onResume()
        presenterMembers.refresh()
        // Falls back to an empty title when the group or its name is null.
        applyActionBarSettings(TitleFormatter.create(group?.name ?: "", useCloseButton))
        progressBar.visibility = View.GONE
        contentContainer.visibility = View.VISIBLE
    }

    override fun onPause() {
        super.onPause()
        presenterMain.onPause()
        presenterMembers.onPause()
    }

    override fun showJoinButton() {
        // Hiding all five buttons first keeps at most one action button visible, and each show
        // method follows the same pattern.
        hideAllButtons()
        group_info_button_join?.setVisibility(View.VISIBLE)
    }

    override fun showRequestToJoinButton() {
        hideAllButtons()
        group_info_button_request_to_join?.setVisibility(View.VISIBLE)
    }

    override fun showCancelRequestButton() {
        hideAllButtons()
        group_info_button_cancel?.setVisibility(View.VISIBLE)
    }

    override fun showLeaveGroupButton() {
        hideAllButtons()
        group_info_button_leave?.setVisibility(View.VISIBLE)
    }

    override fun showLoadingButton() {
        hideAllButtons()
        group_info_button_loading?.setVisibility(View.VISIBLE)
    }

    override fun hideAllButtons() {
        group_info_button_leave?.setVisibility(View.GONE)
        group_info_button_cancel?.setVisibility(View.GONE)
        group_info_button_request_to_join?.setVisibility(View.GONE)
        group_info_button_join?.setVisibility(View.GONE)
        group_info_button_loading?.setVisibility(View.GONE)
    }

    override fun setDescription(text: String?) {
        group_description?.text = text
    }

    override fun showLeaveGroupWarning() {
        DialogHelper.showLeaveGroupWarning(this) { presenterMain.leaveGroup() }
    }

    override fun showLanding() {
        ProfileNavigator(this).showLanding()
    }

    override fun showGroupPosts() {
        navigator.showGroupPosts(group?.key)
    }

    override fun onBackPressed() {
        // The presenter may consume the back press; only when it returns false does the default
        // behaviour finish the activity.
        if (!presenterMain.onBackPressed()) {
            super.onBackPressed()
        }
    }

    override fun setMembersVisibility(visible: Boolean) {
        // INVISIBLE rather than GONE keeps the row's space reserved, so the layout does not jump
        // when members appear.
        group_info_members.setVisibility(if (visible) View.VISIBLE else View.INVISIBLE)
    }

    /**
     * isLastItem marks the avatar that opens the full member list. It is darkened by a 50% black
     * tint and an overlay, and tapping it opens the members screen instead of a profile.
     */
    override fun addMember(participant: Participant?, isLastItem: Boolean) {
        val memberView: View = layoutInflater.inflate(R.layout.group_info_member_item, group_info_members, false)
        val imageView = memberView.findViewById(R.id.group_info_member_avatar) as ImageView
        if (isLastItem) {
            ImageViewCompat.setImageTintMode(imageView, PorterDuff.Mode.SRC_ATOP)
            ImageViewCompat.setImageTintList(imageView, ColorStateList.valueOf(Color.parseColor("#80000000")))
        }
        // The !! throws if participant is null, so callers must pass a non-null participant.
        ImageLoader.loadPostAvatar(participant?.avatar, imageView, participant!!.id)
        memberView.onClick {
            if (isLastItem) {
                ProfileNavigator(this).showGroupMembers(group?.key, participant.id, group?.privateGroupAdmin())
            } else {
                val currentUserId = userSession.getCurrentUser()?.id
                // Comparing ids routes a tap on the user's own avatar to their own profile. It
                // stays false when no user is signed in.
                val isCurrentUser = currentUserId != null && currentUserId == participant?.id
                if (isCurrentUser) {
                    ProfileNavigator(this).showMyProfile()
                } else {
                    ProfileNavigator(this).showUserProfile(participant!!.id)
                }
            }
        }
        if (isLastItem) {
            val overlayView = memberView.findViewById(R.id.group_info_member_avatar_overlay) as ImageView
            overlayView.visibility = View.VISIBLE
        }
        group_info_members.addView(memberView)
    }

    /**
     * Appends a text link after the avatars. Tapping it opens the members screen with the current
     * user's id, which is null when no user is signed in.
     */
    override fun addSeeAll() {
        val seeAllView = TextView(this)
        seeAllView.text = "SEE ALL"
        seeAllView.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
        seeAllView.setPadding(20, 0, 0, 0)
        seeAllView.gravity = Gravity.CENTER_VERTICAL
        seeAllView.textSize = 12F
        seeAllView.textColor = seeAllView.resources.getColor(R.color.ref_group_info_see_all_text_colour)
        seeAllView.textAlignment = 1
        seeAllView.onClick {
            val currentUserId = userSession.getCurrentUser()?.id
            ProfileNavigator(this).showGroupMembers(group?.key, currentUserId, group?.privateGroupAdmin())
        }
        group_info_members.addView(seeAllView)
    }

    override fun clearMembers() {
        // Removes every avatar and see-all view, so a rebuild starts from an empty row instead of
        // appending duplicates.
        group_info_members.removeAllViews()
    }

    override fun showGroupExtraInfo(extraInfo: String?) {
        group_info_extra_info.setText(extraInfo)
    }

    override fun goBack() {
        finish()
    }

    /**
     * Stores the new group on the members presenter at once, but reloads the member list only
     * after a one-second delay posted to the current thread's looper.
     */
    override fun refreshMembers(group: Group) {
        presenterMembers.group = group
        // Give the updated group a moment before reloading the member list
        Handler().postDelayed({ presenterMembers.onResume() }, 1000)
    }
}
