/*
 * Declares the posts HTTP API as a Retrofit interface. The create method turns it into a working
 * client from a configured Retrofit instance, and the relative paths resolve against that
 * instance's base URL. Most methods return an RxJava Observable, so the request is sent only once
 * something subscribes. getLikes and getPollVotes instead declare plain DTO results.
 */
package uk.co.valroro.disciple.backend.service.posts

import io.reactivex.Observable
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url
import uk.co.valroro.disciple.core.repository.posts.model.entity.NotificationBlockResponseDto
import uk.co.valroro.disciple.core.service.posts.dto.LikesResponseDto
import uk.co.valroro.disciple.core.service.posts.dto.PollVoteResponseDto
import uk.co.valroro.disciple.core.service.posts.dto.PostResponseDto
import uk.co.valroro.disciple.core.service.posts.dto.PostShareLinkResponseDto
import uk.co.valroro.disciple.core.service.posts.dto.PostsResponseDto
import uk.co.valroro.disciple.core.service.posts.dto.ReportRequestDto
import uk.co.valroro.disciple.core.service.posts.dto.ReportResponseDto
import uk.co.valroro.disciple.core.service.posts.dto.VotesResponseDto

@Suppress("FunctionName")
interface PostsServiceRetrofit {

    /**
     * Retrofit repeats an array parameter once per element, so ids 3 and 7 give
     * likeable_ids[]=3&likeable_ids[]=7; with no ids, no likeable_ids[] parameter is sent.
     */
    @GET("/api/v2/account/likes")
    fun getLikes(@Query("likeable_type") likeableType: String, @Query("likeable_ids[]") vararg ids: Long): LikesResponseDto

    @GET("/api/v2/account/poll_votes")
    fun getPollVotes(@Query("question_ids[]") ids: LongArray): VotesResponseDto

    /**
     * The POST needs a body, so dummy is serialized by the Retrofit converter whatever it holds;
     * the path alone picks the liked item.
     */
    @POST("/api/v1/{likeType}/{post-id}/like")
    fun createLike(@Path("likeType") likeType: String,
                   @Path("post-id") postId: String,
                   @Body dummy: Any): Observable<ResponseBody>

    /**
     * Wrapping in Response means non-2xx statuses arrive as emitted values the caller must check
     * by code, rather than as errors.
     */
    @DELETE("/api/v1/{likeType}/{post-id}/like")
    fun deleteLike(@Path("likeType") likeType: String,
                   @Path("post-id") postId: String): Observable<Response<ResponseBody>>

    @GET("/api/v2/posts/{post_id}")
    fun getPost(@Path("post_id") postId: String): Observable<PostResponseDto>

    @DELETE("/api/v1/posts/{post_id}")
    fun deletePost(@Path("post_id") postId: String): Observable<ResponseBody>

    @GET("/api/v2/walls/{wall_id}/{sort_type}")
    fun getWallPosts(@Path("wall_id") wall: String?, @Path("sort_type") sortType: String?, @Query("asset_type") assetType: String?): Observable<PostsResponseDto>

    @GET("/api/v2/hashtags/{text}/posts")
    fun getPostsWithHashtag(@Path("text") text: String?): Observable<PostsResponseDto>

    @GET("/api/v2/users/{user_id}/recent_posts")
    fun getRecentPostsByAuthor(@Path("user_id") userId: String, @Query("limit") limit: Int?): Observable<PostsResponseDto>

    @GET()
    fun nextPage(@Url url: String): Observable<PostsResponseDto>

    @POST("/api/v1/posts/{post_id}/post_notification_block")
    fun createPostNotificationBlock(@Path("post_id") postId: String,
                                    @Body dummy: Any): Observable<ResponseBody>

    @DELETE("/api/v1/posts/{post_id}/post_notification_block")
    fun deletePostNotificationBlock(@Path("post_id") postId: String): Observable<ResponseBody>

    @GET("/api/v1/posts/{post_id}/post_notification_block")
    fun getPostNotificationBlock(@Path("post_id") postId: String): Observable<NotificationBlockResponseDto>

    @POST("/api/v1/posts/{post_id}/post_share_links")
    fun getShareLink(@Path("post_id") postId: String, @Body dummy: Any): Observable<PostShareLinkResponseDto>

    @POST("/api/v1/posts/{id}/reports")
    fun reportPost(@Path("id") id: String, @Body request: ReportRequestDto): Observable<ReportResponseDto>

    @POST("/api/v1/polling/questions/{question_id}/vote")
    fun voteOnPoll(@Path("question_id") questionId: String, @Body dummy: Any): Observable<PollVoteResponseDto>

    companion object {
        // Retrofit builds a proxy that turns each annotated call into an HTTP request.
        fun create(retrofit: Retrofit): PostsServiceRetrofit = retrofit.create(PostsServiceRetrofit::class.java)
    }
}
