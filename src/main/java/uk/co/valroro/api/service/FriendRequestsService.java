package uk.co.valroro.api.service;

import javax.inject.Inject;
import uk.co.valroro.api.DiscipleApi;
import uk.co.valroro.model.FriendRequests;

/**
 * The friend requests the signed-in user has received. Paged: nextPage follows meta.next.
 */
public class FriendRequestsService extends UncachedService<FriendRequests, Void> {

    @Inject
    protected DiscipleApi discipleApi;

    @Inject
    public FriendRequestsService() {
    }

    @Override
    protected FriendRequests doWork(Void ignored) {
        return discipleApi.getFriendRequests();
    }
}
