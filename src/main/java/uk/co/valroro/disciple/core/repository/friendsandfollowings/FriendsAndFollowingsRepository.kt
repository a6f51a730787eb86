package uk.co.valroro.disciple.core.repository.friendsandfollowings

import io.reactivex.Observable
import uk.co.valroro.disciple.core.kernel.events.EndlessList
import uk.co.valroro.disciple.core.kernel.model.entity.Friend

/**
 * A user's friends, the users they follow and the users following them, each an endless list:
 * reload fetches a user's first page, loadMore the next page of the list last reloaded.
 */
interface FriendsAndFollowingsRepository {
    fun friends(): Observable<EndlessList<Friend>>
    fun followedUsers(): Observable<EndlessList<Friend>>
    fun followingUsers(): Observable<EndlessList<Friend>>

    fun reloadFriends(userId: Long)
    fun reloadFollowedUsers(userId: Long)
    fun reloadFollowingUsers(userId: Long)

    fun loadMoreFriends()
    fun loadMoreFollowedUsers()
    fun loadMoreFollowingUsers()
}
