package uk.co.valroro.disciple.core.service.friendrequests.dto

/**
 * The friend request the server created; null when the reply holds none.
 */
class RequestResponseDto(val friendRequest: FriendRequest? = null) {

    class FriendRequest(val receiver: RequestUserDto? = null)
}
