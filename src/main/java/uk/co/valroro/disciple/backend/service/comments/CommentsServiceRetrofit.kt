/*
 * Declares the comment, reply, like and report HTTP endpoints as a Retrofit interface, and create
 * builds its proxy from a Retrofit instance the caller supplies. Most calls return RxJava
 * Observables, so that instance needs an RxJava call adapter, and its converter serializes the DTO
 * bodies. First pages come from getComments or getReplies with fixed limits, and later pages go
 * through nextPage or repliesNextPage with a full URL.
 */
package uk.co.valroro.disciple.backend.service.comments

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
import uk.co.valroro.disciple.core.service.comments.dto.CommentRepliesResponseDto
import uk.co.valroro.disciple.core.service.comments.dto.CommentResponseDto
import uk.co.valroro.disciple.core.service.comments.dto.CommentsLikesResponseDto
import uk.co.valroro.disciple.core.service.comments.dto.CommentsResponseDto
import uk.co.valroro.disciple.core.service.comments.dto.CreateCommentRequestDto
import uk.co.valroro.disciple.core.service.comments.dto.CreateCommentResponseDto
import uk.co.valroro.disciple.core.service.comments.dto.ReportCommentRequestDto
import uk.co.valroro.disciple.core.service.comments.dto.ReportCommentResponseDto

interface CommentsServiceRetrofit {
    /**
     * The first page is fixed at 10 comments, newest first, and callers cannot change the limit or
     * the order here.
     */
    @GET("/api/v1/{type}/{post-id}/comments?limit=10&sort_order=desc")
    fun getComments(@Path("type") type: String,
                    @Path("post-id") postId: String): Observable<CommentsResponseDto>

    @GET
    fun nextPage(@Url url: String): Observable<CommentsResponseDto>

    /**
     * Uses the same endpoint as createComment, and only the reply_to_id query parameter marks the
     * new comment as a reply.
     */
    @POST("/api/v1/{type}/{post-id}/comments")
    fun replyToComment(@Path("type") type: String,
                       @Path("post-id") id: String,
                       @Query("reply_to_id") commentId: String,
                       @Body request: CreateCommentRequestDto): Observable<CreateCommentResponseDto>

    @POST("/api/v1/{type}/{post-id}/comments")
    fun createComment(@Path("type") type: String,
                      @Path("post-id") id: String,
                      @Body request: CreateCommentRequestDto): Observable<CreateCommentResponseDto>

    /**
     * Replies load 20 at a time, oldest first, which is the reverse of top-level comments.
     */
    @GET("/api/v1/comments/{commentId}/replies?limit=20&sort_order=asc")
    fun getReplies(@Path("commentId") commentId: String): Observable<CommentRepliesResponseDto>

    @GET("/api/v1/comments/{comment_id}")
    fun getComment(@Path("comment_id") postId: String): Observable<CommentResponseDto>

    /**
     * The converter serializes whatever object is passed as the body, so callers supply a
     * placeholder.
     */
    @POST("/api/v1/{likeType}/{post-id}/like")
    fun createLike(@Path("likeType") likeType: String,
                   @Path("post-id") postId: String,
                   @Body dummy: Any): Observable<ResponseBody>

    /**
     * Wrapped in Response so callers can read the status code and a body that may be null.
     */
    @DELETE("/api/v1/{likeType}/{post-id}/like")
    fun deleteLike(@Path("likeType") likeType: String,
                   @Path("post-id") postId: String): Observable<Response<ResponseBody?>>

    /**
     * Each id becomes its own likeable_ids[] parameter, so ids 3 and 7 give
     * likeable_ids[]=3&likeable_ids[]=7.
     */
    @GET("/api/v2/account/likes")
    fun getLikes(@Query("likeable_type") likeableType: String,
                 @Query("likeable_ids[]") vararg ids: Long): CommentsLikesResponseDto

    @DELETE("/api/v1/comments/{comment_id}")
    fun deleteComment(@Path("comment_id") commentId: String): Observable<ResponseBody>

    @GET
    fun repliesNextPage(@Url url: String): Observable<CommentRepliesResponseDto>

    @POST("/api/v1/comments/{id}/reports")
    fun reportComment(@Path("id") commentId: String,
                      @Body request: ReportCommentRequestDto): Observable<ReportCommentResponseDto>

    companion object {
        fun create(retrofit: Retrofit): CommentsServiceRetrofit {
            return retrofit.create(CommentsServiceRetrofit::class.java)
        }
    }
}
