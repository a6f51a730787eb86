package uk.co.valroro.disciple.core.service.posts.dto

/**
 * One version of an image (of a post, comment, event or avatar); any field may be missing.
 */
class PostCommonImageVersionDto(
    val baseUrl: String? = null,
    val thumbnailUrl: String? = null,
    val extension: String? = null,
    val mimeType: String? = null,
    val width: Int? = null,
    val height: Int? = null
)
