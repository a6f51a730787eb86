package uk.co.valroro.disciple.core.service.friendsandfollowings.dto

import uk.co.valroro.disciple.core.service.common.MetaPaginationDto

/**
 * One page of a user's friends, followed or following users.
 */
class FriendsDto(
    val friends: List<FriendDto> = emptyList(),
    val meta: MetaPaginationDto? = null
)
