package uk.co.valroro.disciple.core.repository.posts.model.entity

/**
 * GET /api/v1/posts/{id}/post_notification_block: whether the signed-in user has muted the post's
 * notifications.
 */
class NotificationBlockResponseDto(val enabled: Boolean = false)
