/*
 * Turns any Throwable from the followed-users stream into a Left value, so onErrorReturn can emit
 * it as a final item instead of an error.
 */
package uk.co.valroro.disciple.backend.service.friendsandfollowings

import io.reactivex.functions.Function
import uk.co.valroro.disciple.core.kernel.Either
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.service.friendsandfollowings.dto.FriendsDto

class FollowedUsersErrorMapper : Function<Throwable, Either<BasicError, FriendsDto>> {
    companion object {
        val instance = FollowedUsersErrorMapper()
    }

    /**
     * The code is always -1, a null message becomes an empty string, and the Throwable itself is
     * passed along.
     */
    override fun apply(e: Throwable) = Either.Left(BasicError(-1, e.localizedMessage ?: "", e))
}
