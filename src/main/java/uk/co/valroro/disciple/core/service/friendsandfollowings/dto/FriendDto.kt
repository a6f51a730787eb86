package uk.co.valroro.disciple.core.service.friendsandfollowings.dto

import com.google.gson.annotations.SerializedName

/**
 * A user in a friends list (or on a friend request); one without an id is not converted.
 */
class FriendDto(
    val id: Long? = null,
    val displayName: String? = null,
    val relationship: String? = null,
    @SerializedName("accepts_friend_requests")
    val acceptsFriendsRequests: Boolean = false,
    val verified: Boolean = false,
    val avatar: FriendAvatarDto? = null,
    val friendsCount: Int = 0,
    val postsCount: Int = 0
)
