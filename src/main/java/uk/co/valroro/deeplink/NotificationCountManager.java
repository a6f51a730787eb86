package uk.co.valroro.deeplink;

import uk.co.valroro.model.NotificationCountData;

/**
 * The current notification counts, or null before any arrived. helpers.DeepLinkHandler answers it.
 */
public interface NotificationCountManager {
    NotificationCountData getCurrentCount();
}
