package uk.co.valroro.disciple.core.kernel.model.entity

import uk.co.valroro.disciple.core.kernel.model.value.ImageFromApi
import uk.co.valroro.disciple.core.kernel.model.value.Relationship2

/**
 * Another user as the signed-in user sees them. Authors of posts and comments carry only the
 * first six fields; the counts, follow state and custom values come with a full profile.
 */
class Friend(
    override val id: String,
    val name: String,
    var relationship: Relationship2,
    acceptsFriendsRequests: Boolean,
    verified: Boolean,
    val image: ImageFromApi?,
    val friendsCount: Int = 0,
    val postsCount: Int = 0,
    val isFollowing: Boolean = false,
    val isFollowable: Boolean = false,
    val customValues: List<CustomValue> = emptyList()
) : WithEntityId {

    val isAcceptsFriendRequests = acceptsFriendsRequests

    // A friend request can be sent only to a user who accepts them.
    val isFriendable: Boolean
        get() = isAcceptsFriendRequests

    val isVerified = verified

    val displayName: String
        get() = name

    val avatar: ImageFromApi?
        get() = image

    val avatarUrl: ImageFromApi?
        get() = image

    companion object {
        // An author, under the names the post converter gives.
        operator fun invoke(
            id: String,
            firstName: String,
            relationship: Relationship2,
            acceptsFriendsRequests: Boolean,
            verified: Boolean,
            avatar: ImageFromApi?
        ) = Friend(id, firstName, relationship, acceptsFriendsRequests, verified, avatar)
    }
}
