package uk.co.valroro.deeplink;

import uk.co.valroro.model.NotificationCountData;

/**
 * The notification counts (unread messages, friend requests, unread posts) as last received, or
 * null before any arrived. helpers.DeepLinkHandler answers it.
 */
public interface NotificationCountCache {
    NotificationCountData getCachedCount();
}
