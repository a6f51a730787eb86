/*
 * Sends a friend request or cancels a friendship for a user id through the service and turns each
 * outcome into an Either. Each call runs on the io scheduler and replaces a service failure with a
 * Left carrying a BasicError. A mapper then converts that error, together with the user id, into a
 * SendRequestError, and converts a success into the caller's result type.
 */
package uk.co.valroro.disciple.core.repository.friendrequests.impl

import io.reactivex.Observable
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import okhttp3.ResponseBody
import uk.co.valroro.disciple.core.kernel.Either
import uk.co.valroro.disciple.core.kernel.ErrorMapper
import uk.co.valroro.disciple.core.kernel.model.entity.Friend
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.repository.friendrequests.converters.RequestsConverter
import uk.co.valroro.disciple.core.repository.friendrequests.model.value.SendRequestError
import uk.co.valroro.disciple.core.service.friendrequests.FriendRequestsService2
import uk.co.valroro.disciple.core.service.friendrequests.dto.RequestResponseDto

class FriendRequestsRepositoryImpl(private val sendFriendRequestService: FriendRequestsService2) :
        FriendRequestsRepository {

    /**
     * Because onErrorReturn comes before map, a service failure reaches callers as a Left value
     * rather than as an onError signal.
     */
    override fun sendFriendRequest(userId: Long): Observable<Either<SendRequestError, Friend>> = sendFriendRequestService.sendFriendRequest(RequestsConverter.convertLongToSendRequestParam(userId))
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .onErrorReturn(SendExceptionMapper)
            .map(SendResultMapper(userId))

    override fun cancelFriendship(userId: Long): Observable<Either<SendRequestError, Long>> = sendFriendRequestService.cancelFriendship(userId)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .onErrorReturn(CancelExceptionMapper)
            .map(CancelResultMapper(userId))

    /**
     * Wraps the throwable in a Left holding the BasicError from ErrorMapper, so the stream keeps
     * the element type the service emits.
     */
    private object SendExceptionMapper : Function<Throwable, Either<BasicError, RequestResponseDto>> {
        override fun apply(exception: Throwable) = Either.Left(ErrorMapper.map(exception))
    }

    private object CancelExceptionMapper : Function<Throwable, Either<BasicError, ResponseBody>> {
        override fun apply(exception: Throwable) = Either.Left(ErrorMapper.map(exception))
    }

    private class SendResultMapper(val userId: Long) :
            Function<Either<BasicError, RequestResponseDto>,
                    Either<SendRequestError, Friend>> {
        /**
         * A Left is converted using the requested user id; a Right response is converted into a
         * Friend.
         */
        override fun apply(it: Either<BasicError, RequestResponseDto>) =
                it.fold({ error -> it.left(RequestsConverter.convertSendRequestError(userId, error)) },
                        { success -> it.right(RequestsConverter.convertResponse(success)) }) as Either<SendRequestError, Friend>
    }

    private class CancelResultMapper(val userId: Long) :
            Function<Either<BasicError, ResponseBody>,
                    Either<SendRequestError, Long>> {
        /**
         * The response body is ignored, so a success reports only the id that was passed in.
         */
        override fun apply(it: Either<BasicError, ResponseBody>) =
                it.fold({ error -> it.left(RequestsConverter.convertSendRequestError(userId, error)) },
                        { _ -> it.right(userId) }) as Either<SendRequestError, Long>
    }
}
