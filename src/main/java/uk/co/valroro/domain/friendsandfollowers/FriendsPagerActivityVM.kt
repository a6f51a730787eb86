package uk.co.valroro.domain.friendsandfollowers

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.ViewModel
import android.util.Log
import io.reactivex.disposables.CompositeDisposable
import uk.co.valroro.disciple.core.kernel.events.EndlessList
import uk.co.valroro.disciple.core.kernel.model.entity.Friend
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.repository.account.AccountRepository
import uk.co.valroro.disciple.core.repository.friendrequests.impl.FriendRequestsRepository
import uk.co.valroro.disciple.core.repository.friendrequests.model.value.SendRequestError
import uk.co.valroro.disciple.core.repository.friendsandfollowings.FriendsAndFollowingsRepository

/**
 * Shared by the friends pager and its three list fragments. Each list has its own LiveData, and
 * the outcome of a friend request or removal is posted to all three, since the user may show in
 * more than one list; each fragment ignores ids it does not hold. Results arrive on io threads, so
 * every value is posted.
 */
class FriendsPagerActivityVM(
        private val accountRepository: AccountRepository,
        private val friendsAndFollowingsRepository: FriendsAndFollowingsRepository,
        private val friendRequestsRepository: FriendRequestsRepository,
        private val userId: Long
) : ViewModel() {

    val checkNetworkEvent = MutableLiveData<Unit>()
    val sendRequestErrorEvent = MutableLiveData<SendRequestError>()

    private val lists = ConnectionType.values().associate { it to MutableLiveData<EndlessList<Friend>>() }
    private val relationshipChanged = ConnectionType.values().associate { it to MutableLiveData<Friend>() }
    private val requestSent = ConnectionType.values().associate { it to MutableLiveData<Long>() }
    private val requestError = ConnectionType.values().associate { it to MutableLiveData<SendRequestError>() }
    private val removeError = ConnectionType.values().associate { it to MutableLiveData<SendRequestError>() }
    private val friendUpdated = MutableLiveData<Friend>()
    private val basicError = MutableLiveData<BasicError>()

    private val bag = CompositeDisposable()

    /**
     * The users this user follows are the FOLLOWING list, the users following them the FOLLOWERS
     * list. All three lists load at construction.
     */
    init {
        bag.addAll(
                friendsAndFollowingsRepository.friends().subscribe({ lists.getValue(ConnectionType.FRIENDS).postValue(it) }, ::fatalError),
                friendsAndFollowingsRepository.followedUsers().subscribe({ lists.getValue(ConnectionType.FOLLOWING).postValue(it) }, ::fatalError),
                friendsAndFollowingsRepository.followingUsers().subscribe({ lists.getValue(ConnectionType.FOLLOWERS).postValue(it) }, ::fatalError)
        )
        refreshFriends()
        refreshFollowing()
        refreshFollowers()
    }

    fun friendsList(): LiveData<EndlessList<Friend>> = lists.getValue(ConnectionType.FRIENDS)
    fun followingList(): LiveData<EndlessList<Friend>> = lists.getValue(ConnectionType.FOLLOWING)
    fun followersList(): LiveData<EndlessList<Friend>> = lists.getValue(ConnectionType.FOLLOWERS)

    fun friendsRelationshipChanged(): LiveData<Friend> = relationshipChanged.getValue(ConnectionType.FRIENDS)
    fun followingRelationshipChanged(): LiveData<Friend> = relationshipChanged.getValue(ConnectionType.FOLLOWING)
    fun followersRelationshipChanged(): LiveData<Friend> = relationshipChanged.getValue(ConnectionType.FOLLOWERS)

    fun friendsRequestSent(): LiveData<Long> = requestSent.getValue(ConnectionType.FRIENDS)
    fun followingRequestSent(): LiveData<Long> = requestSent.getValue(ConnectionType.FOLLOWING)
    fun followersRequestSent(): LiveData<Long> = requestSent.getValue(ConnectionType.FOLLOWERS)

    fun friendsRequestError(): LiveData<SendRequestError> = requestError.getValue(ConnectionType.FRIENDS)
    fun followingRequestError(): LiveData<SendRequestError> = requestError.getValue(ConnectionType.FOLLOWING)
    fun followersRequestError(): LiveData<SendRequestError> = requestError.getValue(ConnectionType.FOLLOWERS)

    fun friendsRemoveError(): LiveData<SendRequestError> = removeError.getValue(ConnectionType.FRIENDS)
    fun followingRemoveError(): LiveData<SendRequestError> = removeError.getValue(ConnectionType.FOLLOWING)
    fun followersRemoveError(): LiveData<SendRequestError> = removeError.getValue(ConnectionType.FOLLOWERS)

    fun friendsBasicError(): LiveData<BasicError> = basicError
    fun friendsFriendUpdated(): LiveData<Friend> = friendUpdated

    fun refreshFriends() = friendsAndFollowingsRepository.reloadFriends(userId)
    fun refreshFollowing() = friendsAndFollowingsRepository.reloadFollowedUsers(userId)
    fun refreshFollowers() = friendsAndFollowingsRepository.reloadFollowingUsers(userId)

    fun loadMoreFriends() = friendsAndFollowingsRepository.loadMoreFriends()
    fun loadMoreFollowing() = friendsAndFollowingsRepository.loadMoreFollowedUsers()
    fun loadMoreFollowers() = friendsAndFollowingsRepository.loadMoreFollowingUsers()

    /**
     * A list came back with an error: the pager checks whether the device is offline.
     */
    fun onListError() = checkNetworkEvent.postValue(Unit)

    /**
     * On success the user comes back with the new relationship. A failure resets that user in the
     * lists and is shown by the pager's error dialog.
     */
    fun sendFriendRequest(id: Long) {
        bag.add(friendRequestsRepository.sendFriendRequest(id).subscribe({ result ->
            result.fold({ error ->
                requestError.values.forEach { it.postValue(error) }
                sendRequestErrorEvent.postValue(error)
            }, { friend ->
                relationshipChanged.values.forEach { it.postValue(friend) }
            })
        }, ::fatalError))
    }

    /**
     * Ends the friendship or withdraws the request; on success the user is posted by id and has
     * no relation any more.
     */
    fun removeFriend(id: Long) {
        bag.add(friendRequestsRepository.cancelFriendship(id).subscribe({ result ->
            result.fold({ error ->
                removeError.values.forEach { it.postValue(error) }
                sendRequestErrorEvent.postValue(error)
            }, { removedId ->
                requestSent.values.forEach { it.postValue(removedId) }
            })
        }, ::fatalError))
    }

    /**
     * Loads how the signed-in user stands to the given user, for the empty friends list of another
     * user.
     */
    fun loadRelationship(id: Long) {
        bag.add(accountRepository.getFriendAccount(id.toString()).subscribe({ result ->
            result.fold({ error -> basicError.postValue(error) }, { friend -> friendUpdated.postValue(friend) })
        }, ::fatalError))
    }

    override fun onCleared() {
        bag.dispose()
        super.onCleared()
    }

    private fun fatalError(e: Throwable) {
        Log.e("ERROR", e.message, e)
        checkNetworkEvent.postValue(Unit)
    }
}
