/*
 * Sends the user's notification block settings to the server and returns its response; every
 * request goes to the server, because an UncachedService drops any kept value first.
 */
package uk.co.valroro.api.service;

import javax.inject.Inject;
import uk.co.valroro.api.DiscipleApi;
import uk.co.valroro.api.request.NotificationBlocksRequest;
import uk.co.valroro.api.response.NotificationBlocksResponse;

/**
 * Saves the push notification kinds the user has switched off.
 */
public class UpdateNotificationBlocksService extends UncachedService<NotificationBlocksResponse, NotificationBlocksRequest> {

    @Inject
    protected DiscipleApi discipleApi;

    @Inject
    public UpdateNotificationBlocksService() {
    }

    @Override
    protected NotificationBlocksResponse doWork(NotificationBlocksRequest request) {
        // The request is passed on unchanged.
        return discipleApi.updateNotificationBlocks(request);
    }
}
