/*
 * Each call returns an Observable of an Either, so a caller folds every value into a BasicError or
 * the decoded reply. The request and reply DTOs are the payloads.
 */
package uk.co.valroro.disciple.core.service.friendrequests

import io.reactivex.Observable
import okhttp3.ResponseBody
import uk.co.valroro.disciple.core.kernel.Either
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.service.friendrequests.dto.RequestResponseDto
import uk.co.valroro.disciple.core.service.friendrequests.dto.SendRequestParamsDto

/**
 * Sends friend requests and withdraws them; failures come back as a Left.
 */
interface FriendRequestsService2 {
    /**
     * The reply's friendRequest may be null, and so may its receiver.
     */
    fun sendFriendRequest(params: SendRequestParamsDto): Observable<Either<BasicError, RequestResponseDto>>
    /**
     * Takes the other user's id, and the reply body comes back raw.
     */
    fun cancelFriendship(userId: Long): Observable<Either<BasicError, ResponseBody>>
}
