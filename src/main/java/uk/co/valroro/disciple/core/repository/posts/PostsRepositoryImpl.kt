/*
 * Wraps each posts request of the service in an Observable of Either. The request runs on the io
 * scheduler, its response is turned into a model value, and a thrown error becomes a Left through
 * ErrorMapper or ErrorResultFactory. Single requests are returned for the caller to subscribe to.
 * The author's post list is paged through an EndlessListManager, which this class subscribes to
 * itself and fills as pages arrive; loadMoreUserPosts fetches only when the manager holds a
 * next-page key.
 */
package uk.co.valroro.disciple.core.repository.posts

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
import uk.co.valroro.disciple.core.repository.posts.converters.PostsConverter
import uk.co.valroro.disciple.core.repository.posts.model.entity.Post
import uk.co.valroro.disciple.core.repository.posts.model.entity.ShareLink
import uk.co.valroro.disciple.core.repository.postsmapping.ErrorResultFactory
import uk.co.valroro.disciple.core.repository.postsmapping.NotificationBlockMapper
import uk.co.valroro.disciple.core.repository.postsmapping.PollVoteTransformer
import uk.co.valroro.disciple.core.repository.postsmapping.PostResponseMapper
import uk.co.valroro.disciple.core.repository.postsmapping.PostShareLinkMapper
import uk.co.valroro.disciple.core.repository.postsmapping.PostsRepository
import uk.co.valroro.disciple.core.repository.postsmapping.ReportResponseTransformer
import uk.co.valroro.disciple.core.repository.postsmapping.ResponseBodyIdStringMapper
import uk.co.valroro.disciple.core.repository.postsmapping.ResponseBodyStringMapper
import uk.co.valroro.disciple.core.repository.postsmapping.ResponseBodyValueMapper
import uk.co.valroro.disciple.core.service.posts.PostsService
import uk.co.valroro.disciple.core.service.posts.dto.PostsResponseDto
import uk.co.valroro.disciple.core.service.posts.dto.ReportRequestDto

/**
 * Every call runs on the io scheduler, and a failed request comes back as a Left.
 */
class PostsRepositoryImpl(private val postsService: PostsService) : PostsRepository {

    /**
     * The hashtag colouring comes after onErrorReturn, so it sees an Either whether the request
     * succeeded or failed; it goes through the kernel's map, and apply changes the post in place
     * and passes it on.
     */
    override fun getPost(postId: String, hashtagColor: Int): Observable<Either<BasicError, Post>> =
            postsService.getPost(postId)
                    .subscribeOn(Schedulers.io())
                    .map(PostResponseMapper::mapPostResponses)
                    .onErrorReturn(ErrorResultFactory)
                    .map { map(it) { post -> post.apply { spannedText.colorHashtags(hashtagColor) } } }

    /**
     * PollVoteTransformer is built with the post that was voted on, as well as receiving the vote
     * response.
     */
    override fun voteOnPoll(post: Post, questionId: String): Observable<Either<BasicError, Post>> =
            postsService.voteOnPoll(questionId)
                    .subscribeOn(Schedulers.io())
                    .map(PollVoteTransformer(post))
                    .onErrorReturn { Either.Left(ErrorMapper.map(it)) }

    override fun getShareLink(postId: String): Observable<Either<BasicError, ShareLink>> =
            postsService.getShareLink(postId)
                    .subscribeOn(Schedulers.io())
                    .map(PostShareLinkMapper::mapShareLinks)
                    .onErrorReturn { Either.Left(ErrorMapper.map(it)) }

    override fun reportPost(postId: String, reason: String?): Observable<Either<BasicError, Report>> =
            postsService.reportPost(ReportRequestDto(postId, reason))
                    .subscribeOn(Schedulers.io())
                    .map(ReportResponseTransformer)
                    .onErrorReturn { Either.Left(ErrorMapper.map(it)) }

    /**
     * A Left from the service passes through unchanged; on success the whole response, not just
     * its value, goes to a mapper bound to postId.
     */
    override fun deletePost(postId: String): Observable<Either<BasicError, String>> =
            postsService.deletePost(postId)
                    .subscribeOn(Schedulers.io())
                    .map { response -> response.fold({ Either.Left(it) }, { ResponseBodyIdStringMapper(postId).wrapIdString(response) }) }
                    .onErrorReturn { Either.Left(ErrorMapper.map(it)) }

    /**
     * Same shape as deletePost, with the response wrapped by ResponseBodyValueMapper.
     */
    override fun likePost(postId: String): Observable<Either<BasicError, String>> =
            postsService.createLike(postId)
                    .subscribeOn(Schedulers.io())
                    .map { response -> response.fold({ Either.Left(it) }, { ResponseBodyValueMapper(postId).wrapValueString(response) }) }
                    .onErrorReturn { Either.Left(ErrorMapper.map(it)) }

    /**
     * The lambda ignores the service's value and gives postId.
     */
    override fun unlikePost(postId: String): Observable<Either<BasicError, String>> =
            postsService.deleteLike(postId)
                    .subscribeOn(Schedulers.io())
                    .map { map(it) { postId } }
                    .onErrorReturn { Either.Left(ErrorMapper.map(it)) }

    override fun isNotificationBlocked(postId: String): Observable<Either<BasicError, Boolean>> =
            postsService.getPostNotificationBlock(postId)
                    .subscribeOn(Schedulers.io())
                    .map(NotificationBlockMapper::mapEnabledFlags)
                    .onErrorReturn { Either.Left(ErrorMapper.map(it)) }

    /**
     * Blocking and unblocking share ResponseBodyStringMapper; only the service call differs.
     */
    override fun blockNotifications(postId: String): Observable<Either<BasicError, String>> =
            postsService.createPostNotificationBlock(postId)
                    .subscribeOn(Schedulers.io())
                    .map { response -> response.fold({ Either.Left(it) }, { ResponseBodyStringMapper(postId).wrapBodyString(response) }) }
                    .onErrorReturn { Either.Left(ErrorMapper.map(it)) }

    override fun unblockNotifications(postId: String): Observable<Either<BasicError, String>> =
            postsService.deletePostNotificationBlock(postId)
                    .subscribeOn(Schedulers.io())
                    .map { response -> response.fold({ Either.Left(it) }, { ResponseBodyStringMapper(postId).wrapBodyString(response) }) }
                    .onErrorReturn { Either.Left(ErrorMapper.map(it)) }

    /**
     * This response is not an Either, so every response becomes a Right and only a thrown error
     * gives a Left.
     */
    override fun getWallPosts(wallKey: String): Observable<Either<BasicError, List<Post>>> =
            postsService.getWallPosts(wallKey, "recent", null)
                    .subscribeOn(Schedulers.io())
                    .map<Either<BasicError, List<Post>>> { response -> Either.Right(response.posts.map { PostsConverter.convertPost(it) }) }
                    .onErrorReturn { Either.Left(ErrorMapper.map(it)) }

    override fun getPostsWithHashtag(hashtag: String): Observable<Either<BasicError, List<Post>>> =
            postsService.getPostsWithHashtag(hashtag)
                    .subscribeOn(Schedulers.io())
                    .map<Either<BasicError, List<Post>>> { response -> Either.Right(response.posts.map { PostsConverter.convertPost(it) }) }
                    .onErrorReturn { Either.Left(ErrorMapper.map(it)) }

    /**
     * Declared among the methods but initialised with the other properties when the repository is
     * built, so it exists before any list call.
     */
    private val userPostsManager: EndlessListManager<Post> = EndlessListManagerImpl()

    override fun userPosts(): Observable<EndlessList<Post>> = userPostsManager.list

    // The first page replaces whatever the list held.
    override fun reloadUserPosts(userId: String, hashtagColor: Int) {
        // The order is reset, then loading, then the request, whose page is appended later on the
        // io thread.
        userPostsManager.reset()
        userPostsManager.loading()
        fetchUserPosts(postsService.getRecentPostsByAuthor(userId, null), hashtagColor)
    }

    // A further page goes after the posts shown; without a next page nothing is fetched.
    override fun loadMoreUserPosts(hashtagColor: Int) {
        val next = userPostsManager.nextPage ?: return
        userPostsManager.loading()
        // The key is the one the manager holds; fetchUserPosts passes each response's meta.next to
        // append.
        fetchUserPosts(postsService.nextPage(next), hashtagColor)
    }

    private fun fetchUserPosts(request: Observable<PostsResponseDto>, hashtagColor: Int) {
        // subscribeOn and observeOn both use io, so the conversion, the colouring and every call
        // on the manager run off the main thread.
        request.subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map<Either<BasicError, Unit>> { dto ->
                    val posts = dto.posts.map { PostsConverter.convertPost(it).apply { spannedText.colorHashtags(hashtagColor) } }
                    // append runs inside map and its Unit result is wrapped as the Right; because
                    // onErrorReturn follows, an exception thrown while converting posts also
                    // becomes a Left and reaches manager.error.
                    Either.Right(userPostsManager.append(posts, dto.meta?.next))
                }
                .onErrorReturn { Either.Left(ErrorMapper.map(it)) }
                .subscribe { it.fold({ error -> userPostsManager.error(error.code, error.message, error.cause) }, {}) }
    }
}
