/*
 * Loads a group's members and draws up to six of them, a see-all entry and a summary line built
 * from the membership type and a pluralised member count. onResume subscribes to the member
 * response and to the error stream, then calls refresh. refresh requests members only when the
 * group allows it. Both streams feed render, which hides the members area while it rebuilds and
 * then shows it again.
 */
package uk.co.valroro.activity.groupInfo

import retrofit.RetrofitError
import rx.functions.Action1
import uk.co.valroro.api.service.GroupMembersService
import uk.co.valroro.application.DiscipleApplication
import uk.co.valroro.helpers.StringProvider
import uk.co.valroro.model.Group
import uk.co.valroro.model.GroupMembersResponse
import uk.co.valroro.model.MembershipType
import uk.co.valroro.model.Participant
import uk.co.valroro.model.UserMembership
import uk.co.valroro.ui.common.BasePresenter
import uk.co.valroro.windowcleanerap.R

class GroupInfoMembersPresenter : BasePresenter {

    lateinit var groupMembersService: GroupMembersService
    lateinit var stringProvider: StringProvider

    val membersView: IGroupInfoMembersView
    var group: Group? = null

    constructor(membersView: IGroupInfoMembersView) {
        this.membersView = membersView
        DiscipleApplication.component.inject(this)
    }

    fun onResume() {
        subscribe(groupMembersService, Action1<GroupMembersResponse> {
            response ->
            val users = response?.users;

            // A missing or empty user list leaves the members already shown as they are.
            if (users != null && users.size > 0) {
                membersView.clearMembers()

                // The count is the server's total from meta, not the list size. It is 0 when meta
                // is absent.
                val membersCount = response?.meta?.totalCount ?: 0
                render(users, membersCount)
            }
        })

        // On failure render gets an empty list and count 0, so the members are cleared and only
        // the type text remains.
        subscribe(groupMembersService.errorObservable(), Action1<RetrofitError> { t ->
            render(listOf())
        })

        refresh()
    }

    fun refresh() {
        group?.let {
            // For example, a private group the user has not joined sends no request, and the list
            // stays as it is.
            val canRequest = it.membershipType != MembershipType.PRIVATE || it.membershipStatus === UserMembership.MEMBER
            if (canRequest)
                groupMembersService.update(it.key)
        }
    }

    private fun render(users: List<Participant>?, count: Int = 0) {
        membersView.setMembersVisibility(false)

        if (users !== null) {
            if (count == 0) {
                setGroupExtraInfo(count, group?.membershipType)
                membersView.clearMembers()
            } else if (count == 1) {
                val member = users.first()
                membersView.addMember(member)
            } else if (count > 1) {
                // With a total of 10 and 20 users returned, the first six are added and index 5 is
                // flagged as last. If fewer than six users come back, none is flagged.
                users!!.take(6).forEachIndexed({ i, obj ->
                    val isLastElement = i == 5

                    if (isLastElement) {
                        membersView.addMember(obj, true)
                    } else {
                        membersView.addMember(obj)
                    }
                })
                membersView.addSeeAll()
            }

            setGroupExtraInfo(count, group?.membershipType)
        }

        membersView.setMembersVisibility(true)
    }

    private fun setGroupExtraInfo(membersCount: Int?, membershipType: MembershipType?) {
        var usersCountString = ""
        var groupInfoString = ""
        // The delimiter appears only with a positive count. With a null type and a count of 3 the
        // text therefore starts with " - ".
        var infoDelimiter = if (membersCount !== null && membersCount > 0) " - " else ""

        if (membershipType !== null) {
            groupInfoString = membershipType.value + " group";
        }

        if (membersCount !== null && membersCount > 0) {
            usersCountString = stringProvider.getQuantityString(R.plurals.members, membersCount)
        }

        membersView.showGroupExtraInfo(groupInfoString + infoDelimiter + usersCountString)
    }
}
