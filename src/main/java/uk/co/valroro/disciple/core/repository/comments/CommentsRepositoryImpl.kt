/*
 * Keeps one paged comment list in an EndlessListManager and also runs one-off calls for a single
 * comment, replies and comment actions. A load call records which asset the list belongs to (posts
 * or files, and its id), marks the manager loading and fetches the first page; loadNextPage then
 * follows the next-page address the manager stored. Page results reach the list only through the
 * manager, as pages or as errors. The other calls each return their own Observable of Either,
 * where a thrown error becomes an emitted value instead of an error signal. Converted comments
 * have their hashtags colored before anyone sees them.
 */
package uk.co.valroro.disciple.core.repository.comments

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import uk.co.valroro.disciple.core.kernel.Either
import uk.co.valroro.disciple.core.kernel.ErrorMapper
import uk.co.valroro.disciple.core.kernel.events.EndlessList
import uk.co.valroro.disciple.core.kernel.events.EndlessListManager
import uk.co.valroro.disciple.core.kernel.events.EndlessListManagerImpl
import uk.co.valroro.disciple.core.kernel.map
import uk.co.valroro.disciple.core.kernel.model.entity.Report
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.repository.commentreplies.CommentRequest
import uk.co.valroro.disciple.core.repository.commentreplies.CommentsResponse
import uk.co.valroro.disciple.core.repository.comments.converters.CommentsConverter
import uk.co.valroro.disciple.core.repository.comments.model.Comment
import uk.co.valroro.disciple.core.repository.comments.model.CommentRepliesReponse
import uk.co.valroro.disciple.core.repository.comments.model.CreateCommentResponse
import uk.co.valroro.disciple.core.service.comments.CommentsService
import uk.co.valroro.disciple.core.service.comments.dto.CommentRepliesResponseDto
import uk.co.valroro.disciple.core.service.comments.dto.CommentsResponseDto
import uk.co.valroro.disciple.core.service.comments.dto.ReportCommentRequestDto

/**
 * The service does the network work; this class converts its DTOs, colors hashtags and tracks
 * which asset is shown.
 */
class CommentsRepositoryImpl(private val commentsService: CommentsService) : CommentsRepository {

    /**
     * Holds the list, its next-page address and its loading and error state; getComments and
     * getCommentList both read from it.
     */
    private val manager: EndlessListManager<Comment> = EndlessListManagerImpl()

    // The asset whose comments the list holds: its type ("posts" or "files") and id.
    private var assetType = POSTS
    /**
     * Stays null until the first load, so the reload overload has nothing to reload before that.
     */
    private var assetId: String? = null

    override fun getComments(): Observable<EndlessList<Comment>> = manager.list

    /**
     * Before any page has arrived there is no current value, and this returns an empty list.
     */
    override fun getCommentList(): List<Comment> = manager.list.value?.list.orEmpty()

    /**
     * Both null and "" count as having no further page.
     */
    override fun hasNextPage(): Boolean = !manager.nextPage.isNullOrEmpty()

    override fun loadComments(postId: String, hashtagColor: Int) = load(POSTS, postId, hashtagColor)

    override fun loadCommentsFor(fileId: String, hashtagColor: Int) = load(FILES, fileId, hashtagColor)

    override fun loadComments(hashtagColor: Int) {
        // Does nothing when no asset has been loaded yet; otherwise it fetches the first page
        // again with the new color.
        assetId?.let { load(assetType, it, hashtagColor) }
    }

    /**
     * The type and id are stored before fetching, so a later reload or next page refers to this
     * asset.
     */
    private fun load(type: String, id: String, hashtagColor: Int) {
        assetType = type
        assetId = id
        manager.loading()
        // The first page goes to append together with its next address.
        fetchPage(commentsService.getComments(type, id), hashtagColor) { page -> manager.append(page.comments, page.next) }
    }

    /**
     * The next page goes after the comments shown; on the last page nothing is fetched.
     */
    override fun loadNextPage(hashtagColor: Int) {
        val next = manager.nextPage
        // On the last page the list is neither marked loading nor fetched.
        if (next.isNullOrEmpty()) return
        manager.loading()
        // Later pages go to appendListBeginning instead of append, with the address of the page
        // after them.
        fetchPage(commentsService.nextPage(next), hashtagColor) { page -> manager.appendListBeginning(page.comments, page.next) }
    }

    /**
     * onPage runs only on success; a Left, or an error the service throws, goes to manager.error
     * with its code, message and cause.
     */
    private fun fetchPage(request: Observable<Either<BasicError, CommentsResponseDto>>, hashtagColor: Int,
                          onPage: (CommentsResponse) -> Unit) {
        // onErrorReturn comes before the conversion, so only errors from the request become a Left
        // here.
        request.subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .onErrorReturn { Either.Left(ErrorMapper.map(it)) }
                .map { map(it) { dto -> CommentsConverter.convertCommentsResponse(dto).also { page -> page.comments.colorHashtags(hashtagColor) } } }
                .subscribe { result ->
                    result.fold({ error -> manager.error(error.code, error.message, error.cause) }, onPage)
                }
    }

    /**
     * A successful response goes whole to one of two mappers, chosen by highlight; a Left passes
     * through unchanged.
     */
    override fun getComment(commentId: String, highlight: Boolean): Observable<Either<BasicError, Comment>> =
            commentsService.getComment(commentId)
                    .subscribeOn(Schedulers.io())
                    .map<Either<BasicError, Comment>> { response ->
                        response.fold({ Either.Left(it) }, { (if (highlight) CommentHighlightMapper else CommentUnhighlightMapper).apply(response) })
                    }
                    .onErrorReturn { Either.Left(ErrorMapper.map(it)) }

    /**
     * The first page of a comment's replies; getNextReplies follows a page's next address instead.
     */
    override fun getReplies(commentId: String, hashtagColor: Int) =
            replies(commentsService.getReplies(commentId), commentId, hashtagColor)

    override fun getNextReplies(url: String, commentId: String, hashtagColor: Int) =
            replies(commentsService.repliesNextPage(url), commentId, hashtagColor)

    /**
     * commentId goes to the converter with each page. onErrorReturn comes after map, so errors
     * thrown during conversion also end up as a Left.
     */
    private fun replies(request: Observable<Either<BasicError, CommentRepliesResponseDto>>, commentId: String,
                        hashtagColor: Int): Observable<Either<BasicError, CommentRepliesReponse>> =
            request.subscribeOn(Schedulers.io())
                    .map { map(it) { dto -> CommentsConverter.convertCommentsReplies(dto, commentId).also { page -> page.replies.colorHashtags(hashtagColor) } } }
                    .onErrorReturn { Either.Left(ErrorMapper.map(it)) }

    /**
     * The response records whether the request carried images or videos, which makes its uploading
     * true. A GIF-only comment gives hasAttachment false and is shown right away.
     */
    override fun createComment(assetType: String, postId: String, comment: CommentRequest): Observable<Either<BasicError, CreateCommentResponse>> =
            commentsService.addComment(assetType, postId, CommentsConverter.convertCreateCommentRequestDto(comment.toCreateCommentRequest()))
                    .subscribeOn(Schedulers.io())
                    .map(CreateCommentResponseMapper)
                    .onErrorReturn(CreateCommentThrowableMapper)
                    .map { map(it) { response -> response.apply { hasAttachment = comment.hasAttachment } } }

    /**
     * Like createComment, but errors thrown during the request go to a different mapper.
     */
    override fun replyToComment(postId: String, commentId: String, comment: CommentRequest, hashtagColor: Int): Observable<Either<BasicError, CreateCommentResponse>> =
            commentsService.replyToComment(postId, commentId, CommentsConverter.convertCreateCommentRequestDto(comment.toCreateCommentRequest()))
                    .subscribeOn(Schedulers.io())
                    .map(CreateCommentResponseMapper)
                    .onErrorReturn(CreateCommentEmptyErrorMapper)
                    .map {
                        // Only a successful reply is changed; a Left passes through as it is.
                        map(it) { response ->
                            response.apply {
                                ownerCommentId = commentId
                                hasAttachment = comment.hasAttachment
                                // The new reply itself also points to the comment it answers, like
                                // the response does, e.g. both hold "c1" after a reply to comment
                                // "c1".
                                this.comment.ownerCommentId = commentId
                                // Only this reply is colored here; its page is not reloaded.
                                this.comment.formattedBody.colorHashtags(hashtagColor)
                            }
                        }
                    }

    /**
     * On success the deleted comment's id replaces the response body.
     */
    override fun deleteComment(commentId: String): Observable<Either<BasicError, String>> =
            commentsService.deleteComment(commentId)
                    .subscribeOn(Schedulers.io())
                    .map<Either<BasicError, String>> { response -> response.fold({ Either.Left(it) }, { ConstantStringMapper(commentId).apply(response) }) }
                    .onErrorReturn { Either.Left(ErrorMapper.map(it)) }

    /**
     * On success the value is the commentId passed in, not anything from the response.
     */
    override fun likeComment(commentId: String): Observable<Either<BasicError, String>> =
            commentsService.createLike(commentId)
                    .subscribeOn(Schedulers.io())
                    .map { map(it) { commentId } }
                    .onErrorReturn { Either.Left(ErrorMapper.map(it)) }

    override fun unlikeComment(commentId: String): Observable<Either<BasicError, String>> =
            commentsService.deleteLike(commentId)
                    .subscribeOn(Schedulers.io())
                    .map { map(it) { commentId } }
                    .onErrorReturn { Either.Left(ErrorMapper.map(it)) }

    /**
     * The reason may be null and is sent as given.
     */
    override fun reportComment(commentId: String, reason: String?): Observable<Either<BasicError, Report>> =
            commentsService.reportComment(ReportCommentRequestDto(commentId, reason))
                    .subscribeOn(Schedulers.io())
                    .map(ReportCommentResultMapper)
                    .onErrorReturn { Either.Left(ErrorMapper.map(it)) }

    /**
     * Colors each comment's formattedBody in place; the list itself is not copied.
     */
    private fun List<Comment>.colorHashtags(color: Int) = forEach { it.formattedBody.colorHashtags(color) }

    companion object {
        /**
         * Used as the asset type in the service calls and kept in assetType for reloads.
         */
        const val POSTS = "posts"
        const val FILES = "files"
    }
}
