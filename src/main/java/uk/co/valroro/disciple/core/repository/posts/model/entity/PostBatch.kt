package uk.co.valroro.disciple.core.repository.posts.model.entity

/**
 * One page of posts and the address of the next page, null on the last.
 */
class PostBatch(val posts: List<Post>, val next: String?)
