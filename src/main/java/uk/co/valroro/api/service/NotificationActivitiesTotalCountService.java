/*
 * Returns DiscipleApi's NotificationActivitiesTotalCountResponse unchanged; calling getTotalCount
 * on it gives the number.
 */
package uk.co.valroro.api.service;

import javax.inject.Inject;
import uk.co.valroro.api.DiscipleApi;
import uk.co.valroro.application.DiscipleApplication;

/**
 * How many notification centre entries are unseen.
 */
public class NotificationActivitiesTotalCountService extends UncachedService<NotificationActivitiesTotalCountResponse, Void> {

    @Inject
    protected DiscipleApi discipleApi;

    /**
     * Built with new, not by Dagger: the constructor pulls discipleApi from the application
     * component, which must already be set up.
     */
    public NotificationActivitiesTotalCountService() {
        DiscipleApplication.getComponent().inject(this);
    }

    @Override
    protected NotificationActivitiesTotalCountResponse doWork(Void ignored) {
        return discipleApi.getNotificationActivitiesTotalCount();
    }
}
