package uk.co.valroro.disciple.core.kernel.model.entity

/**
 * A user's report of a post or comment, as the server recorded it.
 */
class Report(
    val id: Long,
    val authorId: Long,
    val reportableType: String,
    val reportableId: Long,
    val reason: String?
)
