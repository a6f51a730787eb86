package uk.co.valroro.disciple.core.service.posts.dto

/**
 * A recorded report of a post.
 */
class ReportDto(
    val id: Long = 0,
    val authorId: Long = 0,
    val reportableType: String = "",
    val reportableId: Long = 0,
    val reason: String? = null
)
