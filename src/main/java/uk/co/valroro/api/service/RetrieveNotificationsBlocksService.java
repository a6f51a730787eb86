/*
 * Fetches the blocked notification kinds from the server with no parameter; as an UncachedService,
 * each request drops the kept value first, so doWork runs every time.
 */
package uk.co.valroro.api.service;

import javax.inject.Inject;
import uk.co.valroro.api.DiscipleApi;
import uk.co.valroro.api.response.NotificationBlocksResponse;

/**
 * The push notification kinds the user has switched off.
 */
public class RetrieveNotificationsBlocksService extends UncachedService<NotificationBlocksResponse, Void> {

    @Inject
    protected DiscipleApi discipleApi;

    @Inject
    public RetrieveNotificationsBlocksService() {
    }

    @Override
    protected NotificationBlocksResponse doWork(Void ignored) {
        return discipleApi.getNotificationBlocks();
    }
}
