package uk.co.valroro.disciple.core.repository.friendrequests.impl

import io.reactivex.Observable
import uk.co.valroro.disciple.core.kernel.Either
import uk.co.valroro.disciple.core.kernel.model.entity.Friend
import uk.co.valroro.disciple.core.repository.friendrequests.model.value.SendRequestError

/**
 * Sends friend requests and ends friendships; a failure comes back as a SendRequestError for the
 * user it was about.
 */
interface FriendRequestsRepository {
    /**
     * The user the request went to, on success.
     */
    fun sendFriendRequest(userId: Long): Observable<Either<SendRequestError, Friend>>

    /**
     * The id of the user no longer a friend, on success.
     */
    fun cancelFriendship(userId: Long): Observable<Either<SendRequestError, Long>>
}
