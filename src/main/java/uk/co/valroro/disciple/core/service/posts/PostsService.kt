/*
 * Post calls come in three styles. Paged lists are plain Observables of PostsResponseDto, and
 * nextPage takes a page address so all three lists page the same way. Likes and poll votes are
 * looked up by returning the answer directly. Actions on a single post are wrapped in an Either of
 * BasicError and the reply type for that action.
 */
package uk.co.valroro.disciple.core.service.posts

import io.reactivex.Observable
import okhttp3.ResponseBody
import retrofit2.Response
import uk.co.valroro.disciple.core.kernel.Either
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.repository.posts.model.entity.NotificationBlockResponseDto
import uk.co.valroro.disciple.core.service.posts.dto.LikesResponseDto
import uk.co.valroro.disciple.core.service.posts.dto.PollVoteResponseDto
import uk.co.valroro.disciple.core.service.posts.dto.PostResponseDto
import uk.co.valroro.disciple.core.service.posts.dto.PostShareLinkResponseDto
import uk.co.valroro.disciple.core.service.posts.dto.PostsResponseDto
import uk.co.valroro.disciple.core.service.posts.dto.ReportRequestDto
import uk.co.valroro.disciple.core.service.posts.dto.ReportResponseDto
import uk.co.valroro.disciple.core.service.posts.dto.VotesResponseDto

/**
 * Post lists and the actions on one post. Lists fail through onError; the Either calls never do,
 * a failure is a Left. getLikes and getPollVotes run on the caller's thread.
 */
interface PostsService {
    /**
     * assetType may be null, while wall and sortType are always given.
     */
    fun getWallPosts(wall: String, sortType: String, assetType: String?): Observable<PostsResponseDto>
    fun getPostsWithHashtag(text: String): Observable<PostsResponseDto>
    /**
     * limit may be null.
     */
    fun getRecentPostsByAuthor(userId: String, limit: Int?): Observable<PostsResponseDto>
    fun nextPage(url: String): Observable<PostsResponseDto>
    /**
     * Returns the DTO itself rather than a stream, so the caller waits for the reply. ids may hold
     * post or comment ids, as likeableType says.
     */
    fun getLikes(likeableType: String, ids: LongArray): LikesResponseDto
    /**
     * Answers directly, like getLikes, for the poll ids given.
     */
    fun getPollVotes(ids: LongArray): VotesResponseDto
    fun getPost(postId: String): Observable<Either<BasicError, PostResponseDto>>
    fun deletePost(postId: String): Observable<Either<BasicError, ResponseBody>>
    fun reportPost(request: ReportRequestDto): Observable<Either<BasicError, ReportResponseDto>>
    /**
     * Takes the id of the chosen answer (a QuestionDto id), not the poll's id.
     */
    fun voteOnPoll(questionId: String): Observable<Either<BasicError, PollVoteResponseDto>>
    fun createLike(postId: String): Observable<Either<BasicError, ResponseBody>>
    /**
     * Unlike the other actions, the Right side wraps the whole Retrofit Response, so the status
     * code and headers can still be read.
     */
    fun deleteLike(postId: String): Observable<Either<BasicError, Response<ResponseBody>>>
    fun getShareLink(postId: String): Observable<Either<BasicError, PostShareLinkResponseDto>>
    /**
     * The notification block of a post is read here, set by createPostNotificationBlock and lifted
     * by deletePostNotificationBlock, each by post id.
     */
    fun getPostNotificationBlock(postId: String): Observable<Either<BasicError, NotificationBlockResponseDto>>
    fun createPostNotificationBlock(postId: String): Observable<Either<BasicError, ResponseBody>>
    fun deletePostNotificationBlock(postId: String): Observable<Either<BasicError, ResponseBody>>
}
