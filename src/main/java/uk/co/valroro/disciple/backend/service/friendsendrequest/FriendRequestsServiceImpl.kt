package uk.co.valroro.disciple.backend.service.friendsendrequest

import io.reactivex.Observable
import okhttp3.ResponseBody
import uk.co.valroro.disciple.core.kernel.Either
import uk.co.valroro.disciple.core.kernel.Either.Left
import uk.co.valroro.disciple.core.kernel.Either.Right
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.service.friendrequests.FriendRequestsService2
import uk.co.valroro.disciple.core.service.friendrequests.dto.RequestResponseDto
import uk.co.valroro.disciple.core.service.friendrequests.dto.SendRequestParamsDto

/**
 * A failed call becomes one Left with code -1 (the throwable kept), then the stream completes.
 */
class FriendRequestsServiceImpl(private val retrofit: FriendRequestsServiceRetrofit) : FriendRequestsService2 {

    override fun sendFriendRequest(params: SendRequestParamsDto): Observable<Either<BasicError, RequestResponseDto>> =
        retrofit.sendFriendRequest(params)
            .map<Either<BasicError, RequestResponseDto>> { Right(it) }
            .onErrorReturn { Left(BasicError(-1, it.localizedMessage ?: "", it)) }

    // The request to the user is withdrawn (or the friendship ended) by the user's id.
    override fun cancelFriendship(userId: Long): Observable<Either<BasicError, ResponseBody>> =
        retrofit.cancelFriendRequest(userId)
            .map<Either<BasicError, ResponseBody>> { Right(it) }
            .onErrorReturn { Left(BasicError(-1, it.localizedMessage ?: "", it)) }
}
