package uk.co.valroro.disciple.core.service.posts.dto

/**
 * A link that shares a post: its address and code.
 */
class ShareLinkDto(
    val url: String? = null,
    val postId: Long = 0,
    val code: String? = null
)
