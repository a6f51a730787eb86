package uk.co.valroro.domain.posts

import java.util.concurrent.ConcurrentHashMap
import uk.co.valroro.disciple.core.repository.posts.model.entity.Post2

/**
 * The latest copy of each post a screen changed, by id. A new instance is made for each injection,
 * but all of them share one store, so a post updated in one screen is read back in the screen it
 * returns to.
 */
class PostModel {

    fun update(post: Post2) {
        posts[post.id] = post
    }

    fun updateCore(post: Post2) = update(post)

    fun getPost(postId: String): Post2? = posts[postId]

    // The same store under the names the post screens use for their cache; a null post is not
    // stored.
    fun get(postId: String): Post2? = getPost(postId)

    fun put(post: Post2?) {
        post?.let { update(it) }
    }

    private companion object {
        val posts = ConcurrentHashMap<String, Post2>()
    }
}
