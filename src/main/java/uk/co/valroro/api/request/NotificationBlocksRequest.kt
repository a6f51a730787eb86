package uk.co.valroro.api.request

import uk.co.valroro.model.NotificationBlocks

/**
 * The push notification kinds the user has switched off, all seven sent at once.
 */
class NotificationBlocksRequest(val notificationBlocks: NotificationBlocks)
