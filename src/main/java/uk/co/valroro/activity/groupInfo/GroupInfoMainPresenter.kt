/*
 * Decides which membership button to show for a group and sends join, leave and cancel-request
 * calls for it. onResume registers a callback on each of the three services. The button handlers
 * call update with the group key, and those callbacks then change the local membershipStatus and
 * move the view on. refresh turns the current status and type into a single visible button. The
 * group must be set before onResume, or nothing is subscribed.
 */
package uk.co.valroro.activity.groupInfo

import retrofit.client.Response
import rx.functions.Action1
import uk.co.valroro.api.service.GroupCancelJoinRequestService
import uk.co.valroro.api.service.GroupJoinService
import uk.co.valroro.api.service.GroupLeaveService
import uk.co.valroro.application.DiscipleApplication
import uk.co.valroro.model.Group
import uk.co.valroro.model.GroupJoinResponse
import uk.co.valroro.model.MembershipType
import uk.co.valroro.model.UserMembership
import uk.co.valroro.ui.common.BasePresenter

class GroupInfoMainPresenter : BasePresenter {

    lateinit var groupJoinService: GroupJoinService
    lateinit var groupLeaveService: GroupLeaveService
    lateinit var groupCancelJoinRequestService: GroupCancelJoinRequestService

    val view: IGroupInfoMainView
    var group: Group? = null
    var showLandingOnBackButton: Boolean = false

    constructor(view: IGroupInfoMainView) {
        this.view = view
        DiscipleApplication.component.inject(this)
    }

    fun onResume() {
        // With no group there is nothing to subscribe to or draw, so the whole resume is skipped.
        if (group === null) return;

        subscribe(groupLeaveService, Action1<Response> { _ ->
            group?.membershipStatus = UserMembership.NOT_MEMBER
            view.showLanding()
        })
        subscribe(groupJoinService, Action1<GroupJoinResponse> { _ ->
            if (group?.membershipType == MembershipType.PRIVATE) {
                group?.membershipStatus = UserMembership.REQUESTED
                refresh(group)
            } else {
                group?.membershipStatus = UserMembership.MEMBER
                view.goBack()
            }
        })
        subscribe(groupCancelJoinRequestService, Action1<Response> { t ->
            group?.membershipStatus = UserMembership.NOT_MEMBER
            view.showRequestToJoinButton()
        })

        // All buttons are hidden first because refresh shows at most one, and shows none for a
        // mandatory member or for an unmatched status.
        view.hideAllButtons()
        refresh(group)
    }

    fun onButtonCancelRequest() {
        view.showLoadingButton()
        groupCancelJoinRequestService.update(group?.key)
    }

    fun onButtonJoin() {
        view.showLoadingButton()
        groupJoinService.update(group?.key)
    }

    /**
     * Uses the same join service as onButtonJoin. The join callback tells private groups apart by
     * membershipType.
     */
    fun onButtonRequestToJoin() {
        view.showLoadingButton()
        groupJoinService.update(group?.key)
    }

    /**
     * Leaving is confirmed first. leaveGroup sends the request once the warning is accepted.
     */
    fun onButtonLeave() {
        view.showLeaveGroupWarning()
    }

    fun leaveGroup() {
        view.showLoadingButton()
        groupLeaveService.update(group?.key)
    }

    fun refresh(group: Group?) {
        if (group !== null) {
            this.group = group
            view.refreshMembers(group)
            view.setDescription(group.description)
            // For example, NOT_MEMBER with PUBLIC shows Join, while NOT_MEMBER with any other type
            // shows Request to join.
            when (group.membershipStatus) {
                UserMembership.MEMBER -> if (group.membershipType !== MembershipType.MANDATORY)
                    view.showLeaveGroupButton()
                UserMembership.NOT_MEMBER ->
                    if (group.membershipType == MembershipType.PUBLIC)
                        view.showJoinButton()
                    else
                        view.showRequestToJoinButton()
                UserMembership.REQUESTED -> view.showCancelRequestButton()
                else -> {}
            }
        }
    }

    /**
     * Returns true when the back press is handled here. Members go to group posts, and others go
     * to landing only when showLandingOnBackButton is set. False leaves it to the caller.
     */
    fun onBackPressed() : Boolean {
        if (group !== null) {
            if (group!!.membershipStatus === UserMembership.MEMBER) {
                view.showGroupPosts()
                return true
            } else if (showLandingOnBackButton) {
                view.showLanding()
                return true
            }
        }
        return false
    }
}
