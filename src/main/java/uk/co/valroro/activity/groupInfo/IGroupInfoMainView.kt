package uk.co.valroro.activity.groupInfo

import uk.co.valroro.model.Group

/**
 * The group info screen as GroupInfoMainPresenter drives it: one join-state button at a time,
 * the description, and where to go after joining or leaving.
 */
interface IGroupInfoMainView {

    fun showJoinButton()

    fun showRequestToJoinButton()

    fun showCancelRequestButton()

    fun showLeaveGroupButton()

    fun showLoadingButton()

    fun hideAllButtons()

    fun setDescription(text: String?)

    fun showLeaveGroupWarning()

    fun showLanding()

    fun showGroupPosts()

    fun refreshMembers(group: Group)

    fun goBack()
}
