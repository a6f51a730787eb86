package uk.co.valroro.disciple.core.repository.posts.model.entity

/**
 * The link the server made to share a post, and its code.
 */
class ShareLink(val url: String?, val postId: Long, val code: String?)
