package uk.co.valroro.model;

import java.util.List;

/**
 * The user's notification centre: the latest activities, newest first.
 */
public class NotificationActivityResponse {
    private List<NotificationActivity> activities;

    public List<NotificationActivity> getActivities() {
        return activities;
    }
}
