package uk.co.valroro.disciple.core.repository.postsmapping

import io.reactivex.Observable
import uk.co.valroro.disciple.core.kernel.Either
import uk.co.valroro.disciple.core.kernel.events.EndlessList
import uk.co.valroro.disciple.core.kernel.model.entity.Report
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.repository.posts.model.entity.Post
import uk.co.valroro.disciple.core.repository.posts.model.entity.ShareLink

/**
 * One post and the actions on it. Hashtags are drawn in the hashtagColor given; the actions that
 * succeed give back the post's id.
 */
interface PostsRepository {
    fun getPost(postId: String, hashtagColor: Int): Observable<Either<BasicError, Post>>

    /**
     * Votes for one answer of the post's poll; the post comes back holding the poll as it stands.
     */
    fun voteOnPoll(post: Post, questionId: String): Observable<Either<BasicError, Post>>

    fun getShareLink(postId: String): Observable<Either<BasicError, ShareLink>>
    fun reportPost(postId: String, reason: String?): Observable<Either<BasicError, Report>>
    fun deletePost(postId: String): Observable<Either<BasicError, String>>
    fun likePost(postId: String): Observable<Either<BasicError, String>>
    fun unlikePost(postId: String): Observable<Either<BasicError, String>>

    /**
     * Whether notifications of the post are blocked for the user.
     */
    fun isNotificationBlocked(postId: String): Observable<Either<BasicError, Boolean>>
    fun blockNotifications(postId: String): Observable<Either<BasicError, String>>
    fun unblockNotifications(postId: String): Observable<Either<BasicError, String>>

    /** The newest posts of a wall (a group, by key), of every asset type. */
    fun getWallPosts(wallKey: String): Observable<Either<BasicError, List<Post>>>

    /** The posts that carry the hashtag. */
    fun getPostsWithHashtag(hashtag: String): Observable<Either<BasicError, List<Post>>>

    /** A user's recent posts, page by page; reloadUserPosts starts over, loadMoreUserPosts appends the next page. */
    fun userPosts(): Observable<EndlessList<Post>>

    fun reloadUserPosts(userId: String, hashtagColor: Int)

    fun loadMoreUserPosts(hashtagColor: Int)
}
