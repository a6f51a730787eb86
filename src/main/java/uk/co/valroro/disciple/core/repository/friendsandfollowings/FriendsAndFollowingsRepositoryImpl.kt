/*
 * Keeps three paged lists of users for a user id: friends, followed users and following users,
 * each in its own EndlessListManager whose list the screens observe. A reload resets its manager,
 * marks it loading and fetches the first page, while a load-more fetches the page whose key the
 * manager holds. Both go through fetch, which runs the request on the io scheduler, converts the
 * page and hands it to the manager; a failure reaches the manager's error instead.
 */
package uk.co.valroro.disciple.core.repository.friendsandfollowings

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import uk.co.valroro.disciple.core.kernel.Either
import uk.co.valroro.disciple.core.kernel.ErrorMapper
import uk.co.valroro.disciple.core.kernel.events.EndlessList
import uk.co.valroro.disciple.core.kernel.events.EndlessListManager
import uk.co.valroro.disciple.core.kernel.events.EndlessListManagerImpl
import uk.co.valroro.disciple.core.kernel.model.entity.Friend
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.repository.friendsandfollowings.converters.FriendsConverter
import uk.co.valroro.disciple.core.service.friendsandfollowings.FriendsAndFollowingsService
import uk.co.valroro.disciple.core.service.friendsandfollowings.dto.FriendsDto

class FriendsAndFollowingsRepositoryImpl(private val service: FriendsAndFollowingsService) : FriendsAndFollowingsRepository {

    /**
     * Each manager holds its own list and next-page key, so paging one list never touches the
     * other two.
     */
    private val friendsManager: EndlessListManager<Friend> = EndlessListManagerImpl()
    private val followedManager: EndlessListManager<Friend> = EndlessListManagerImpl()
    private val followingManager: EndlessListManager<Friend> = EndlessListManagerImpl()

    override fun friends(): Observable<EndlessList<Friend>> = friendsManager.list
    override fun followedUsers(): Observable<EndlessList<Friend>> = followedManager.list
    override fun followingUsers(): Observable<EndlessList<Friend>> = followingManager.list

    /**
     * The service request is built here but only subscribed inside reload, after the manager has
     * been reset.
     */
    override fun reloadFriends(userId: Long) = reload(friendsManager, service.getFriends(userId))
    override fun reloadFollowedUsers(userId: Long) = reload(followedManager, service.getFollowedUsers(userId))
    override fun reloadFollowingUsers(userId: Long) = reload(followingManager, service.getFollowingUsers(userId))

    /**
     * Takes no user id: the request comes only from the next-page key the manager holds.
     */
    override fun loadMoreFriends() = loadMore(friendsManager)
    override fun loadMoreFollowedUsers() = loadMore(followedManager)
    override fun loadMoreFollowingUsers() = loadMore(followingManager)

    // The first page replaces whatever the list held.
    private fun reload(manager: EndlessListManager<Friend>, request: Observable<Either<BasicError, FriendsDto>>) {
        manager.reset()
        manager.loading()
        // The Right is ignored in subscribe because the page already reached the manager inside
        // fetch; only a Left is reported, as its code, message and cause.
        fetch(request) { friends, next -> manager.append(friends, next) }
            .subscribe { it.fold({ error -> manager.error(error.code, error.message, error.cause) }, {}) }
    }

    // A further page goes after the items shown; without a next page nothing is fetched.
    private fun loadMore(manager: EndlessListManager<Friend>) {
        // Returning here also skips loading(), so the list is not marked as loading when there is
        // nothing to fetch.
        val next = manager.nextPage ?: return
        manager.loading()
        // One service call, nextPage, serves all three lists; the manager passed in decides which
        // list the page joins.
        fetch(service.nextPage(next)) { friends, nextPage -> manager.appendListBeginning(friends, nextPage) }
            .subscribe { it.fold({ error -> manager.error(error.code, error.message, error.cause) }, {}) }
    }

    /**
     * Friends without an id are dropped. A failed request becomes a Left like a server error.
     */
    private fun fetch(request: Observable<Either<BasicError, FriendsDto>>,
                      onPage: (List<Friend>, String?) -> Unit): Observable<Either<BasicError, Unit>> =
        request.subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .onErrorReturn { Either.Left(ErrorMapper.map(it)) }
            .map<Either<BasicError, Unit>> { result ->
                result.fold({ Either.Left(it) }, { dto ->
                    Either.Right(onPage(dto.friends.mapNotNull { FriendsConverter.convertFriend(it) }, dto.meta?.next))
                })
            }
}
