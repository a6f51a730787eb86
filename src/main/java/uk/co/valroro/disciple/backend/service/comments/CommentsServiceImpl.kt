/*
 * Adapts a Retrofit-backed comments API to the CommentsService contract by wrapping each reactive
 * result in an Either. Each Observable method passes its arguments to the matching call on the
 * injected retrofit interface, maps each emitted body to Either.Right, and turns a stream error
 * into one Either.Left carrying a BasicError, so subscribers get failures as values rather than
 * onError. No state is held beyond that interface. getLikes alone returns its DTO unwrapped.
 */
package uk.co.valroro.disciple.backend.service.comments

import io.reactivex.Observable
import okhttp3.ResponseBody
import retrofit2.Response
import uk.co.valroro.disciple.core.kernel.Either
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.service.comments.CommentsService
import uk.co.valroro.disciple.core.service.comments.dto.CommentRepliesResponseDto
import uk.co.valroro.disciple.core.service.comments.dto.CommentResponseDto
import uk.co.valroro.disciple.core.service.comments.dto.CommentsLikesResponseDto
import uk.co.valroro.disciple.core.service.comments.dto.CommentsResponseDto
import uk.co.valroro.disciple.core.service.comments.dto.CreateCommentRequestDto
import uk.co.valroro.disciple.core.service.comments.dto.CreateCommentResponseDto
import uk.co.valroro.disciple.core.service.comments.dto.ReportCommentRequestDto
import uk.co.valroro.disciple.core.service.comments.dto.ReportCommentResponseDto

/**
 * The injected retrofit interface is the only dependency, and every method delegates to it.
 */
class CommentsServiceImpl(val retrofit: CommentsServiceRetrofit) : CommentsService {

    override fun getComment(commentId: String) : Observable<Either<BasicError, CommentResponseDto>> {
        // The explicit type argument on map widens Right to Either<BasicError,
        // CommentResponseDto>, which lets onErrorReturn emit a Left of the same type; after that
        // Left the stream completes instead of signalling an error.
        return retrofit.getComment(commentId).map<Either<BasicError, CommentResponseDto>> { data -> Either.Right(data) }.onErrorReturn {
            // Failures get errorCode -1 and the throwable's localized message, or an empty string
            // when that message is null, with the throwable itself kept in error for callers that
            // need detail.
            throwable -> Either.Left(BasicError(errorCode = -1, errorMsg = throwable.localizedMessage ?: "", error = throwable))
        }
    }

    override fun getComments(type: String, postId: String): Observable<Either<BasicError, CommentsResponseDto>> {
        return retrofit.getComments(type,postId).map<Either<BasicError, CommentsResponseDto>> { data -> Either.Right(data) }.onErrorReturn {
            throwable -> Either.Left(BasicError(errorCode = -1, errorMsg = throwable.localizedMessage ?: "", error = throwable))
        }
    }

    override fun getReplies(commentId: String): Observable<Either<BasicError, CommentRepliesResponseDto>> {
        return retrofit.getReplies(commentId).map<Either<BasicError, CommentRepliesResponseDto>> { data -> Either.Right(data) }.onErrorReturn {
            throwable -> Either.Left(BasicError(errorCode = -1, errorMsg = throwable.localizedMessage ?: "", error = throwable))
        }
    }

    override fun nextPage(url: String): Observable<Either<BasicError, CommentsResponseDto>> {
        // The url is passed on unchanged, so the caller supplies the complete address of the page
        // to fetch.
        return retrofit.nextPage(url).map<Either<BasicError, CommentsResponseDto>> { data -> Either.Right(data) }.onErrorReturn {
            throwable -> Either.Left(BasicError(errorCode = -1, errorMsg = throwable.localizedMessage ?: "", error = throwable))
        }
    }

    override fun repliesNextPage(url: String): Observable<Either<BasicError, CommentRepliesResponseDto>> {
        return retrofit.repliesNextPage(url).map<Either<BasicError, CommentRepliesResponseDto>> { data -> Either.Right(data) }.onErrorReturn {
            throwable -> Either.Left(BasicError(errorCode = -1, errorMsg = throwable.localizedMessage ?: "", error = throwable))
        }
    }

    override fun addComment(assetType: String, postId: String, createCommentRequest: CreateCommentRequestDto): Observable<Either<BasicError, CreateCommentResponseDto>> {
        // The service method is addComment, but it delegates to the createComment call, with the
        // arguments in the same order.
        return retrofit.createComment(assetType, postId, createCommentRequest)
                .map<Either<BasicError, CreateCommentResponseDto>> { data -> Either.Right(data) }.onErrorReturn {
            throwable -> Either.Left(BasicError(errorCode = -1, errorMsg = throwable.localizedMessage ?: "", error = throwable))
        }
    }

    override fun replyToComment(postId: String, commentId: String, createCommentRequest: CreateCommentRequestDto): Observable<Either<BasicError, CreateCommentResponseDto>> {
        // Replies always use the fixed type argument "posts", so, unlike addComment, this method
        // cannot reply under another asset type.
        return retrofit.replyToComment("posts", postId, commentId, createCommentRequest)
                .map<Either<BasicError, CreateCommentResponseDto>> { data -> Either.Right(data) }.onErrorReturn {
            throwable -> Either.Left(BasicError(errorCode = -1, errorMsg = throwable.localizedMessage ?: "", error = throwable))
        }
    }

    override fun getLikes(likeableType: String, ids: LongArray ): CommentsLikesResponseDto {
        // The LongArray is spread into the call's vararg parameter. No Either wrapping or error
        // mapping happens here, so any exception from the call reaches the caller directly.
        return retrofit.getLikes(likeableType, *ids )
    }

    override fun reportComment(request: ReportCommentRequestDto): Observable<Either<BasicError, ReportCommentResponseDto>> {
        // The comment id for the call is read from the request itself, so the id and the body sent
        // come from the same object.
        return retrofit.reportComment(request.getCommentId(), request)
                .map<Either<BasicError, ReportCommentResponseDto>> { data -> Either.Right(data) }
                .onErrorReturn {
                    throwable -> Either.Left(BasicError(errorCode = -1, errorMsg = throwable.localizedMessage ?: "", error = throwable))
                }
    }

    override fun createLike(postId: String) : Observable<Either<BasicError, ResponseBody?>>{
        // The type argument is fixed to "comments", and postId is passed as the id being liked;
        // the Right may hold a null body, hence ResponseBody?.
        return retrofit.createLike("comments", postId, "").map<Either<BasicError, ResponseBody?>> { data -> Either.Right(data) }.onErrorReturn {
            throwable -> Either.Left(BasicError(errorCode = -1, errorMsg = throwable.localizedMessage ?: "", error = throwable))
        }

    }

    override fun deleteLike(postId: String) : Observable<Either<BasicError, Response<ResponseBody?>>>{
        // Unlike the other calls, the Right holds the whole Retrofit Response, so the caller can
        // check its status and headers as well as the nullable body.
        return retrofit.deleteLike("comments", postId).map<Either<BasicError, Response<ResponseBody?>>> { data -> Either.Right(data) }.onErrorReturn {
            throwable -> Either.Left(BasicError(errorCode = -1, errorMsg = throwable.localizedMessage ?: "", error = throwable))
        }
    }

    override fun deleteComment(commentId: String) : Observable<Either<BasicError, ResponseBody>> {
        // The Right carries the raw ResponseBody, which the caller must read or close.
        return retrofit.deleteComment(commentId).map<Either<BasicError, ResponseBody>> { data -> Either.Right(data) }.onErrorReturn {
            throwable -> Either.Left(BasicError(errorCode = -1, errorMsg = throwable.localizedMessage ?: "", error = throwable))
        }
    }

}
