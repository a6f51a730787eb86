package uk.co.valroro.disciple.core.service.posts.dto

/**
 * Body of a report on a post; postId also names the address it is sent to.
 */
class ReportRequestDto(
    val postId: String,
    val reason: String?
)
