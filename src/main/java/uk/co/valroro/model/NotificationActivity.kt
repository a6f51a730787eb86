package uk.co.valroro.model

/**
 * One entry of the notification centre: its text and image, when it happened (ms since the
 * epoch), whether the user has seen it, and the deep link action it opens.
 */
class NotificationActivity(
    private val id: Long,
    val text: String?,
    val imageUrl: String?,
    val action: String?,
    val happenedAt: Long,
    val seen: Boolean?
) : WithId {

    // WithId is Java, so its getId is implemented as a function (a property cannot override it).
    override fun getId(): Long = id
}
