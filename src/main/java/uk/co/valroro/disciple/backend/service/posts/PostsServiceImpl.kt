/*
 * Adapts the posts endpoints of PostsServiceRetrofit to the PostsService interface by forwarding
 * each call to the injected retrofit object. The feed and count calls (recent posts, hashtag,
 * wall, next page, likes, poll votes) return what retrofit returns unchanged, so their failures
 * reach the caller as stream errors or thrown exceptions. Every other call runs its Observable
 * through a pair of private stateless mapper objects. map wraps each emitted value in
 * Either.Right, and onErrorReturn turns an error into one Either.Left holding a BasicError, after
 * which the stream completes. Callers of those methods check Left or Right instead of handling
 * onError.
 */
package uk.co.valroro.disciple.backend.service.posts

import io.reactivex.Observable
import io.reactivex.functions.Function
import okhttp3.ResponseBody
import retrofit2.Response
import uk.co.valroro.disciple.core.kernel.Either
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.repository.posts.model.entity.NotificationBlockResponseDto
import uk.co.valroro.disciple.core.service.posts.PostsService
import uk.co.valroro.disciple.core.service.posts.dto.LikesResponseDto
import uk.co.valroro.disciple.core.service.posts.dto.PollVoteResponseDto
import uk.co.valroro.disciple.core.service.posts.dto.PostResponseDto
import uk.co.valroro.disciple.core.service.posts.dto.PostShareLinkResponseDto
import uk.co.valroro.disciple.core.service.posts.dto.PostsResponseDto
import uk.co.valroro.disciple.core.service.posts.dto.ReportRequestDto
import uk.co.valroro.disciple.core.service.posts.dto.ReportResponseDto
import uk.co.valroro.disciple.core.service.posts.dto.VotesResponseDto

/**
 * retrofit is the only state, and each method issues a fresh call through it, so nothing is held
 * between calls.
 */
class PostsServiceImpl(val retrofit: PostsServiceRetrofit) : PostsService {

    override fun getRecentPostsByAuthor(userId: String, limit: Int?): Observable<PostsResponseDto> {
        return retrofit.getRecentPostsByAuthor(userId, limit)
    }

    override fun getPostsWithHashtag(text: String): Observable<PostsResponseDto> {
        return retrofit.getPostsWithHashtag(text)
    }

    /**
     * The return type is inferred from retrofit.getWallPosts, and a null assetType is forwarded as
     * is.
     */
    override fun getWallPosts(wall: String, sortType: String, assetType: String?) =
            retrofit.getWallPosts(wall, sortType, assetType)

    /**
     * No paging state is kept here, so the caller must supply each url.
     */
    override fun nextPage(url: String): Observable<PostsResponseDto> = retrofit.nextPage(url)

    /**
     * Returns the dto directly rather than an Observable, so a failure surfaces as a thrown
     * exception, not an Either.Left. The spread operator *ids passes the array's elements as a
     * vararg, whereas getPollVotes hands its array over as one argument.
     */
    override fun getLikes(likeableType: String, ids: LongArray): LikesResponseDto =
            retrofit.getLikes(likeableType, *ids)

    override fun getPollVotes(ids: LongArray): VotesResponseDto =
            retrofit.getPollVotes(ids)

    /**
     * onErrorReturn sits after map, so it also catches a failure in the map step. The subscriber
     * then receives a single Left followed by completion instead of onError.
     */
    override fun getPost(postId: String): Observable<Either<BasicError, PostResponseDto>> =
            retrofit.getPost(postId)
                    .map(GetPostMapper)
                    .onErrorReturn(GetPostErrorMapper)

    override fun voteOnPoll(questionId: String): Observable<Either<BasicError, PollVoteResponseDto>> =
            retrofit.voteOnPoll(questionId, "")
                    .map(VoteOnPollMapper)
                    .onErrorReturn(VoteOnPollErrorMapper)

    override fun getPostNotificationBlock(postId: String): Observable<Either<BasicError, NotificationBlockResponseDto>> =
            retrofit.getPostNotificationBlock(postId)
                    .map(GetPostNotificationBlockMapper)
                    .onErrorReturn(GetPostNotificationBlockErrorMapper)

    override fun deletePost(postId: String): Observable<Either<BasicError, ResponseBody>> =
            retrofit.deletePost(postId)
                    .map(DeletePostMapper)
                    .onErrorReturn(DeletePostErrorMapper)

    /**
     * The post id is read from the request and passed alongside the whole request, so
     * request.postId must be set before calling.
     */
    override fun reportPost(request: ReportRequestDto): Observable<Either<BasicError, ReportResponseDto>> =
            retrofit.reportPost(request.postId, request)
                    .map(ReportPostMapper)
                    .onErrorReturn(ReportPostErrorMapper)

    override fun createPostNotificationBlock(postId: String): Observable<Either<BasicError, ResponseBody>> =
            retrofit.createPostNotificationBlock(postId, "")
                    .map(CreatePostNotificationBlockMapper)
                    .onErrorReturn(CreatePostNotificationBlockErrorMapper)

    override fun deletePostNotificationBlock(postId: String): Observable<Either<BasicError, ResponseBody>> =
            retrofit.deletePostNotificationBlock(postId)
                    .map(DeletePostNotificationBlockMapper)
                    .onErrorReturn(DeletePostNotificationBlockErrorMapper)

    /**
     * The likeable type is fixed to "posts", so this method and deleteLike only touch likes on
     * posts, while getLikes lets the caller choose the type.
     */
    override fun createLike(postId: String): Observable<Either<BasicError, ResponseBody>> =
            retrofit.createLike("posts", postId, "")
                    .map(CreateLikeMapper)
                    .onErrorReturn(CreateLikeErrorMapper)

    /**
     * Unlike the other write calls, success carries the Retrofit Response wrapper, so the caller
     * can read its status code and headers, not just the body.
     */
    override fun deleteLike(postId: String): Observable<Either<BasicError, Response<ResponseBody>>> =
            retrofit.deleteLike("posts", postId)
                    .map(DeleteLikeMapper)
                    .onErrorReturn(DeleteLikeErrorMapper)

    override fun getShareLink(postId: String): Observable<Either<BasicError, PostShareLinkResponseDto>> =
            retrofit.getShareLink(postId, "")
                    .map(GetShareLinkMapper)
                    .onErrorReturn(GetShareLinkErrorMapper)

    /**
     * Each Mapper object only wraps the value in Either.Right. As a Kotlin object, one stateless
     * instance is shared by every call.
     */
    private object CreateLikeMapper : Function<ResponseBody, Either<BasicError, ResponseBody>> {
        override fun apply(it: ResponseBody) = Either.Right(it)
    }

    /**
     * Each ErrorMapper builds a BasicError with code -1 for every failure, so the code never tells
     * failure kinds apart. The message is the throwable's localizedMessage, or an empty string via
     * orEmpty when that is null, and the throwable itself is kept as the third argument for later
     * inspection.
     */
    private object CreateLikeErrorMapper : Function<Throwable, Either<BasicError, ResponseBody>> {
        override fun apply(it: Throwable) = Either.Left(BasicError(-1, it.localizedMessage.orEmpty(), it))
    }

    private object CreatePostNotificationBlockErrorMapper : Function<Throwable, Either<BasicError, ResponseBody>> {
        override fun apply(it: Throwable) = Either.Left(BasicError(-1, it.localizedMessage.orEmpty(), it))
    }

    private object CreatePostNotificationBlockMapper : Function<ResponseBody, Either<BasicError, ResponseBody>> {
        override fun apply(it: ResponseBody) = Either.Right(it)
    }

    /**
     * Typed to Response<ResponseBody> so that its Left matches the Either returned by deleteLike;
     * otherwise it is built the same way as the other error mappers.
     */
    private object DeleteLikeErrorMapper : Function<Throwable, Either<BasicError, Response<ResponseBody>>> {
        override fun apply(it: Throwable) = Either.Left(BasicError(-1, it.localizedMessage.orEmpty(), it))
    }

    private object DeleteLikeMapper : Function<Response<ResponseBody>, Either<BasicError, Response<ResponseBody>>> {
        override fun apply(it: Response<ResponseBody>) = Either.Right(it)
    }

    private object DeletePostMapper : Function<ResponseBody, Either<BasicError, ResponseBody>> {
        override fun apply(it: ResponseBody) = Either.Right(it)
    }

    private object DeletePostErrorMapper : Function<Throwable, Either<BasicError, ResponseBody>> {
        override fun apply(it: Throwable) = Either.Left(BasicError(-1, it.localizedMessage.orEmpty(), it))
    }

    private object DeletePostNotificationBlockErrorMapper : Function<Throwable, Either<BasicError, ResponseBody>> {
        override fun apply(it: Throwable) = Either.Left(BasicError(-1, it.localizedMessage.orEmpty(), it))
    }

    private object DeletePostNotificationBlockMapper : Function<ResponseBody, Either<BasicError, ResponseBody>> {
        override fun apply(it: ResponseBody) = Either.Right(it)
    }

    private object GetPostErrorMapper : Function<Throwable, Either<BasicError, PostResponseDto>> {
        override fun apply(it: Throwable) = Either.Left(BasicError(-1, it.localizedMessage.orEmpty(), it))
    }

    /**
     * The generic types of each pair must match its endpoint's response type. That is why every
     * wrapped endpoint has its own Mapper and ErrorMapper rather than sharing one.
     */
    private object GetPostMapper : Function<PostResponseDto, Either<BasicError, PostResponseDto>> {
        override fun apply(it: PostResponseDto) = Either.Right(it)
    }

    private object GetPostNotificationBlockErrorMapper : Function<Throwable, Either<BasicError, NotificationBlockResponseDto>> {
        override fun apply(it: Throwable) = Either.Left(BasicError(-1, it.localizedMessage.orEmpty(), it))
    }

    private object GetPostNotificationBlockMapper : Function<NotificationBlockResponseDto, Either<BasicError, NotificationBlockResponseDto>> {
        override fun apply(it: NotificationBlockResponseDto) = Either.Right(it)
    }

    private object GetShareLinkErrorMapper : Function<Throwable, Either<BasicError, PostShareLinkResponseDto>> {
        override fun apply(it: Throwable) = Either.Left(BasicError(-1, it.localizedMessage.orEmpty(), it))
    }

    private object GetShareLinkMapper : Function<PostShareLinkResponseDto, Either<BasicError, PostShareLinkResponseDto>> {
        override fun apply(it: PostShareLinkResponseDto) = Either.Right(it)
    }

    private object ReportPostErrorMapper : Function<Throwable, Either<BasicError, ReportResponseDto>> {
        override fun apply(it: Throwable) = Either.Left(BasicError(-1, it.localizedMessage.orEmpty(), it))
    }

    /**
     * Receives the ReportResponseDto emitted by retrofit.reportPost and passes it on untouched
     * inside Right.
     */
    private object ReportPostMapper : Function<ReportResponseDto, Either<BasicError, ReportResponseDto>> {
        override fun apply(it: ReportResponseDto) = Either.Right(it)
    }

    private object VoteOnPollErrorMapper : Function<Throwable, Either<BasicError, PollVoteResponseDto>> {
        override fun apply(it: Throwable) = Either.Left(BasicError(-1, it.localizedMessage.orEmpty(), it))
    }

    /**
     * A newly wrapped endpoint needs a matching Mapper and ErrorMapper pair typed to its dto,
     * applied through map and then onErrorReturn, in that order.
     */
    private object VoteOnPollMapper : Function<PollVoteResponseDto, Either<BasicError, PollVoteResponseDto>> {
        override fun apply(it: PollVoteResponseDto) = Either.Right(it)
    }
}
