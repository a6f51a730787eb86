package uk.co.valroro.disciple.core.service.friendrequests.dto

import uk.co.valroro.disciple.core.service.friendsandfollowings.dto.FriendDto

/**
 * A user on either side of a friend request, as in a friends list; one without an id is not converted.
 */
typealias RequestUserDto = FriendDto
