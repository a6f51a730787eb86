/*
 * Wraps each following-users FriendsDto unchanged in Either.Right, so subscribers get successes
 * and the Left errors from the matching error mapper on one stream.
 */
package uk.co.valroro.disciple.backend.service.friendsandfollowings

import io.reactivex.functions.Function
import uk.co.valroro.disciple.core.kernel.Either
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.service.friendsandfollowings.dto.FriendsDto

class FollowingUsersSuccessMapper : Function<FriendsDto, Either<BasicError, FriendsDto>> {
    companion object {
        val instance = FollowingUsersSuccessMapper()
    }

    override fun apply(t: FriendsDto): Either<BasicError, FriendsDto> = Either.Right(t)
}
