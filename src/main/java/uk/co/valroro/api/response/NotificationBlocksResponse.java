package uk.co.valroro.api.response;

import uk.co.valroro.model.NotificationBlocks;

/**
 * The push notification kinds the user has switched off.
 */
public class NotificationBlocksResponse {
    private NotificationBlocks notificationBlocks;

    public NotificationBlocks getNotificationBlocks() {
        return notificationBlocks;
    }
}
