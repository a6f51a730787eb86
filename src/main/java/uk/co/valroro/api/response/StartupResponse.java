package uk.co.valroro.api.response;

import java.util.ArrayList;
import java.util.List;

import uk.co.valroro.model.NotificationCountData;
import uk.co.valroro.model.User;

/**
 * What the app loads once a session exists: the signed-in user, the unread counts and the
 * products the user has bought (read by name, as the billing code does).
 */
public class StartupResponse {
    private User user;
    private NotificationCountData notificationCountData;
    public List<OwnedProduct> owned_products = new ArrayList<>();

    public User getUser() {
        return user;
    }

    public NotificationCountData getNotificationCountData() {
        return notificationCountData;
    }

    public static class OwnedProduct {
        public String product_name;
    }

    @Override
    public String toString() {
        return "StartupResponse{user=" + user + ", notificationCountData=" + notificationCountData + '}';
    }
}
