package uk.co.valroro.model

/**
 * One entry of the notification centre: its text and image, when it happened (ms since the
 * epoch), whether the user has seen it, and the deep link action it opens.
 */
class NotificationActivity(
    override val id: Long,
    val text: String?,
    val imageUrl: String?,
    val action: String?,
    val happenedAt: Long,
    val seen: Boolean?
) : WithId
