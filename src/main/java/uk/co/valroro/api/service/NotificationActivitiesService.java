/*
 * Calls DiscipleApi for the notification activities and returns the response as it comes; the Void
 * input is never read.
 */
package uk.co.valroro.api.service;

import javax.inject.Inject;
import uk.co.valroro.api.DiscipleApi;
import uk.co.valroro.application.DiscipleApplication;
import uk.co.valroro.model.NotificationActivityResponse;

/**
 * The signed-in user's notification centre entries.
 */
public class NotificationActivitiesService extends UncachedService<NotificationActivityResponse, Void> {

    @Inject
    protected DiscipleApi discipleApi;

    /**
     * The constructor injects the service from the application component, so a plain new works
     * once that component exists.
     */
    public NotificationActivitiesService() {
        DiscipleApplication.getComponent().inject(this);
    }

    @Override
    protected NotificationActivityResponse doWork(Void ignored) {
        return discipleApi.getNotificationActivities();
    }
}
