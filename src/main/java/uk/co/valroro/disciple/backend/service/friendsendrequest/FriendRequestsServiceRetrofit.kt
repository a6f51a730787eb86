/*
 * Declares the friend-request HTTP endpoints, which Retrofit turns into a working client through
 * create. Each call returns an RxJava Observable that performs the request when subscribed.
 */
package uk.co.valroro.disciple.backend.service.friendsendrequest

import io.reactivex.Observable
import okhttp3.ResponseBody
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.POST
import retrofit2.http.Path
import uk.co.valroro.disciple.core.service.friendrequests.dto.RequestResponseDto
import uk.co.valroro.disciple.core.service.friendrequests.dto.SendRequestParamsDto

interface FriendRequestsServiceRetrofit {

    companion object {
        /**
         * The Retrofit instance passed in supplies the base URL and converters, so the DTOs here
         * are encoded by whatever it was built with.
         */
        fun create(retrofit: Retrofit): FriendRequestsServiceRetrofit {
            return retrofit.create(FriendRequestsServiceRetrofit::class.java)
        }
    }

    @POST("/api/v1/friend_requests")
    fun sendFriendRequest(@Body param: SendRequestParamsDto): Observable<RequestResponseDto>

    @DELETE("/api/v1/friend_requests/{id}")
    fun cancelFriendRequest(@Path("id") id: Long): Observable<ResponseBody>

    /**
     * Ignore and accept take a body parameter alongside the path id, and their reply is kept only
     * as a raw ResponseBody.
     */
    @POST("/api/v1/friend_requests/{id}/ignore")
    fun ignoreFriendRequest(@Path("id") id: Long, @Body dummy: Any?): Observable<ResponseBody>

    @POST("/api/v1/friend_requests/{id}/accept")
    fun acceptFriendRequest(@Path("id") id: Long, @Body dummy: Any?): Observable<ResponseBody>

}
