/*
 * Adapts the Retrofit calls to the service contract. Each method takes the raw Observable of
 * FriendsDto, wraps every item in Either.Right, and uses onErrorReturn to replace a failure with
 * one Either.Left BasicError before the stream completes. The mappers are shared companion
 * instances, so no new objects are made per call.
 */
package uk.co.valroro.disciple.backend.service.friendsandfollowings

import io.reactivex.Observable
import uk.co.valroro.disciple.core.kernel.Either
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.service.friendsandfollowings.FriendsAndFollowingsService
import uk.co.valroro.disciple.core.service.friendsandfollowings.dto.FriendsDto

class FriendsAndFollowingsServiceImpl(private val retrofit: FriendsAndFollowingsServiceRetrofit) : FriendsAndFollowingsService {
    override fun nextPage(url: String): Observable<Either<BasicError, FriendsDto>> =
            retrofit.nextPage(url)
                    .map(NextPageSuccessMapper.instance)
                    .onErrorReturn(NextPageErrorMapper.instance)

    /**
     * map runs before onErrorReturn, so a failure in the request or in map becomes a Left.
     */
    override fun getFollowedUsers(userId: Long): Observable<Either<BasicError, FriendsDto>> =
            retrofit.getFollowedUsers(userId)
                    .map(FollowedUsersSuccessMapper.instance)
                    .onErrorReturn(FollowedUsersErrorMapper.instance)

    override fun getFollowingUsers(userId: Long): Observable<Either<BasicError, FriendsDto>> =
            retrofit.getFollowingUsers(userId)
                    .map(FollowingUsersSuccessMapper.instance)
                    .onErrorReturn(FollowingUsersErrorMapper.instance)

    override fun getFriends(userId: Long): Observable<Either<BasicError, FriendsDto>> =
            retrofit.getFriends(userId)
                    .map(FriendsSuccessMapper.instance)
                    .onErrorReturn(FriendsErrorMapper.instance)
}
