package uk.co.valroro.disciple.core.service.friendsandfollowings

import io.reactivex.Observable
import uk.co.valroro.disciple.core.kernel.Either
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.service.friendsandfollowings.dto.FriendsDto

/**
 * A user's friends, the users they follow and the users following them, page by page; failures
 * come back as a Left.
 */
interface FriendsAndFollowingsService {
    fun getFriends(userId: Long): Observable<Either<BasicError, FriendsDto>>
    fun getFollowedUsers(userId: Long): Observable<Either<BasicError, FriendsDto>>
    fun getFollowingUsers(userId: Long): Observable<Either<BasicError, FriendsDto>>
    fun nextPage(url: String): Observable<Either<BasicError, FriendsDto>>
}
