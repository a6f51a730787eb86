package uk.co.valroro.disciple.core.service.posts.dto

/**
 * The Open Graph data read from a page linked in a post.
 */
class OgMetadataDto(
    val url: String? = null,
    val type: String? = null,
    val imageUrl: String = "",
    val title: String? = null,
    val siteName: String? = null,
    val description: String? = null
)
