package uk.co.valroro.activity.groupInfo

import uk.co.valroro.model.Participant

/**
 * The strip of member avatars on the group info screen, as GroupInfoMembersPresenter fills it.
 */
interface IGroupInfoMembersView {

    fun setMembersVisibility(visible: Boolean)

    fun addMember(participant: Participant?, isLastItem: Boolean = false)

    fun addSeeAll()

    fun clearMembers()

    fun showGroupExtraInfo(extraInfo: String?)
}
