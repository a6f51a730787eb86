/*
 * Declares the network calls for comments. A list is fetched by asset type and post id, then
 * followed page by page through its next address. Replies are paged the same way for one comment.
 * Writes send a CreateCommentRequestDto or ReportCommentRequestDto, and the answer is the created
 * comment or the recorded report. Every call but getLikes answers through an Observable of Either.
 */
package uk.co.valroro.disciple.core.service.comments

import io.reactivex.Observable
import okhttp3.ResponseBody
import retrofit2.Response
import uk.co.valroro.disciple.core.kernel.Either
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.service.comments.dto.CommentRepliesResponseDto
import uk.co.valroro.disciple.core.service.comments.dto.CommentResponseDto
import uk.co.valroro.disciple.core.service.comments.dto.CommentsLikesResponseDto
import uk.co.valroro.disciple.core.service.comments.dto.CommentsResponseDto
import uk.co.valroro.disciple.core.service.comments.dto.CreateCommentRequestDto
import uk.co.valroro.disciple.core.service.comments.dto.CreateCommentResponseDto
import uk.co.valroro.disciple.core.service.comments.dto.ReportCommentRequestDto
import uk.co.valroro.disciple.core.service.comments.dto.ReportCommentResponseDto

/**
 * Comments of an asset (type "posts" or "files") and their replies, page by page, and the actions
 * on one comment. A failure is a Left; getLikes runs on the caller's thread.
 */
interface CommentsService {
    fun getComments(type: String, postId: String): Observable<Either<BasicError, CommentsResponseDto>>
    /**
     * url is the meta.next address of the previous CommentsResponseDto; once that is null, the
     * last page has been reached and there is nothing more to ask for.
     */
    fun nextPage(url: String): Observable<Either<BasicError, CommentsResponseDto>>
    fun getComment(commentId: String): Observable<Either<BasicError, CommentResponseDto>>
    fun getReplies(commentId: String): Observable<Either<BasicError, CommentRepliesResponseDto>>
    fun repliesNextPage(url: String): Observable<Either<BasicError, CommentRepliesResponseDto>>
    fun addComment(assetType: String, postId: String, createCommentRequest: CreateCommentRequestDto): Observable<Either<BasicError, CreateCommentResponseDto>>
    fun replyToComment(postId: String, commentId: String, createCommentRequest: CreateCommentRequestDto): Observable<Either<BasicError, CreateCommentResponseDto>>
    fun deleteComment(commentId: String): Observable<Either<BasicError, ResponseBody>>
    fun reportComment(request: ReportCommentRequestDto): Observable<Either<BasicError, ReportCommentResponseDto>>
    /**
     * Returns the DTO itself, with no Observable and no Either, so the call blocks until the likes
     * for all the given ids arrive.
     */
    fun getLikes(likeableType: String, ids: LongArray): CommentsLikesResponseDto
    fun createLike(postId: String): Observable<Either<BasicError, ResponseBody?>>
    /**
     * Unlike createLike, the Right holds the whole retrofit Response, so the caller can read its
     * status code as well as the optional body.
     */
    fun deleteLike(postId: String): Observable<Either<BasicError, Response<ResponseBody?>>>
}
