package uk.co.valroro.disciple.core.repository.comments

import io.reactivex.Observable
import uk.co.valroro.disciple.core.kernel.Either
import uk.co.valroro.disciple.core.kernel.events.EndlessList
import uk.co.valroro.disciple.core.kernel.model.entity.Report
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.repository.commentreplies.CommentRequest
import uk.co.valroro.disciple.core.repository.comments.model.Comment
import uk.co.valroro.disciple.core.repository.comments.model.CommentRepliesReponse
import uk.co.valroro.disciple.core.repository.comments.model.CreateCommentResponse

/**
 * The comments of one post or file at a time, oldest first, page by page; the replies of a
 * comment; and the actions on comments. Hashtags are drawn in the hashtagColor given.
 */
interface CommentsRepository {
    fun getComments(): Observable<EndlessList<Comment>>
    fun getCommentList(): List<Comment>
    fun hasNextPage(): Boolean

    /**
     * The first page of a post's comments.
     */
    fun loadComments(postId: String, hashtagColor: Int)

    /**
     * The first page of the asset last loaded, again.
     */
    fun loadComments(hashtagColor: Int)

    /**
     * The first page of a file's (an article's) comments.
     */
    fun loadCommentsFor(fileId: String, hashtagColor: Int)

    fun loadNextPage(hashtagColor: Int)

    fun getComment(commentId: String, highlight: Boolean): Observable<Either<BasicError, Comment>>
    fun getReplies(commentId: String, hashtagColor: Int): Observable<Either<BasicError, CommentRepliesReponse>>
    fun getNextReplies(url: String, commentId: String, hashtagColor: Int): Observable<Either<BasicError, CommentRepliesReponse>>

    fun createComment(assetType: String, postId: String, comment: CommentRequest): Observable<Either<BasicError, CreateCommentResponse>>
    fun replyToComment(postId: String, commentId: String, comment: CommentRequest, hashtagColor: Int): Observable<Either<BasicError, CreateCommentResponse>>

    /**
     * The id of the comment deleted, liked or unliked, on success.
     */
    fun deleteComment(commentId: String): Observable<Either<BasicError, String>>
    fun likeComment(commentId: String): Observable<Either<BasicError, String>>
    fun unlikeComment(commentId: String): Observable<Either<BasicError, String>>

    fun reportComment(commentId: String, reason: String?): Observable<Either<BasicError, Report>>
}
