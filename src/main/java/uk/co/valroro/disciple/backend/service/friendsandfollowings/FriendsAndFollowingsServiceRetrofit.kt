/*
 * Declares the HTTP GET calls for a user's followed users, following users and friends, plus a
 * call for any given URL. Each returns an Observable of FriendsDto, and create builds the
 * implementation from a configured Retrofit instance.
 */
package uk.co.valroro.disciple.backend.service.friendsandfollowings

import io.reactivex.Observable
import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Url
import uk.co.valroro.disciple.core.service.friendsandfollowings.dto.FriendsDto

interface FriendsAndFollowingsServiceRetrofit {
    @GET("/api/v2/users/{user_id}/followed_users")
    fun getFollowedUsers(@Path("user_id") userId: Long): Observable<FriendsDto>

    @GET("/api/v2/users/{user_id}/following_users")
    fun getFollowingUsers(@Path("user_id") eventId: Long): Observable<FriendsDto>

    @GET("/api/v2/users/{user_id}/friends")
    fun getFriends(@Path("user_id") eventId: Long): Observable<FriendsDto>

    @GET
    fun nextPage(@Url url: String): Observable<FriendsDto>

    companion object {
        fun create(retrofit: Retrofit): FriendsAndFollowingsServiceRetrofit = retrofit.create(FriendsAndFollowingsServiceRetrofit::class.java)
    }
}
