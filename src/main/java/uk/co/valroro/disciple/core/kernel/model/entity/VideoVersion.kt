package uk.co.valroro.disciple.core.kernel.model.entity

/**
 * One quality of a video; the URLs may be missing.
 */
class VideoVersion(
    val baseUrl: String?,
    val thumbnailUrl: String?,
    val width: Int,
    val height: Int
)
