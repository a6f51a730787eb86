package uk.co.valroro.domain.posts

import android.arch.lifecycle.MutableLiveData
import android.util.Log
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.repository.comments.CommentsRepository
import uk.co.valroro.disciple.core.repository.commentreplies.Comment2
import uk.co.valroro.disciple.core.repository.posts.model.entity.Post2
import uk.co.valroro.disciple.core.repository.posts.model.entity.ShareLink
import uk.co.valroro.disciple.core.repository.postsmapping.PostsRepository

/**
 * The actions on a post and its comments that go to the server. Each success changes the post or
 * comment it was given and posts it to the matching LiveData; results come on io threads, so the
 * values are posted. A failure is only logged, and the item keeps its state.
 */
class PostViewModel(private val postsRepository: PostsRepository,
                    private val commentsRepository: CommentsRepository) {

    val menuLoaded = MutableLiveData<Post2>()
    val sharedPost = MutableLiveData<Pair<Post2, ShareLink>>()
    val likeCreated = MutableLiveData<Post2>()
    val likeDeleted = MutableLiveData<Post2>()
    val commentLikeCreated = MutableLiveData<Comment2>()
    val commentLikeDeleted = MutableLiveData<Comment2>()

    fun like(post: Post2) {
        postsRepository.likePost(post.id).subscribe { result ->
            result.fold(::logError) {
                post.isLiked = true
                post.likesCount = post.likesCount + 1
                likeCreated.postValue(post)
            }
        }
    }

    fun unlike(post: Post2) {
        postsRepository.unlikePost(post.id).subscribe { result ->
            result.fold(::logError) {
                post.isLiked = false
                post.likesCount = maxOf(0, post.likesCount - 1)
                likeDeleted.postValue(post)
            }
        }
    }

    fun likeComment(comment: Comment2) {
        commentsRepository.likeComment(comment.id).subscribe { result ->
            result.fold(::logError) {
                comment.isLiked = true
                comment.likesCount = comment.likesCount + 1
                commentLikeCreated.postValue(comment)
            }
        }
    }

    fun unlikeComment(comment: Comment2) {
        commentsRepository.unlikeComment(comment.id).subscribe { result ->
            result.fold(::logError) {
                comment.isLiked = false
                comment.likesCount = maxOf(0, comment.likesCount - 1)
                commentLikeDeleted.postValue(comment)
            }
        }
    }

    /**
     * Asks the server for the post's share link; the post and its link go to sharedPost.
     */
    fun loadShareLink(post: Post2) {
        postsRepository.getShareLink(post.id).subscribe { result ->
            result.fold(::logError) { link -> sharedPost.postValue(Pair(post, link)) }
        }
    }

    /**
     * Votes for the answer questionId of the post's poll; the post as it now stands replaces the
     * shown one through menuLoaded.
     */
    fun vote(questionId: Long, post: Post2) {
        postsRepository.voteOnPoll(post, questionId.toString()).subscribe { result ->
            result.fold(::logError) { updated -> menuLoaded.postValue(updated) }
        }
    }

    private fun logError(error: BasicError) {
        Log.e("PostViewModel", error.message, error.throwable)
    }
}
