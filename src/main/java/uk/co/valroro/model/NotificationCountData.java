package uk.co.valroro.model;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * The badge counts: unread messages, pending friend requests, and unread posts by wall key.
 */
public class NotificationCountData {
    private int unreadMessages;
    private int pendingFriendRequests;
    private Map<String, Integer> unreadPostsData;

    public NotificationCountData(int unreadMessages, int pendingFriendRequests, Map<String, Integer> unreadPostsData) {
        this.unreadMessages = unreadMessages;
        this.pendingFriendRequests = pendingFriendRequests;
        this.unreadPostsData = unreadPostsData;
    }

    public int getUnreadMessages() {
        return unreadMessages;
    }

    public int getmPendingFriendRequests() {
        return pendingFriendRequests;
    }

    /**
     * Empty, never null, when the server sent no unread posts.
     */
    public Map<String, Integer> getUnreadPostsData() {
        return unreadPostsData == null ? Collections.<String, Integer>emptyMap() : unreadPostsData;
    }

    /**
     * The same counts with the given wall's unread posts read; this instance is left as it is.
     */
    public NotificationCountData withWallRead(String wallKey) {
        Map<String, Integer> unread = new HashMap<>(getUnreadPostsData());
        if (unread.containsKey(wallKey)) {
            unread.put(wallKey, 0);
        }
        return new NotificationCountData(unreadMessages, pendingFriendRequests, unread);
    }

    @Override
    public String toString() {
        return "NotificationCountData{unreadMessages=" + unreadMessages
                + ", pendingFriendRequests=" + pendingFriendRequests
                + ", unreadPostsData=" + unreadPostsData + '}';
    }
}
