/*
 * Fetches the join requests for one group by its key with a single DiscipleApi call and returns
 * the API's response object unchanged.
 */
package uk.co.valroro.api.service;

import javax.inject.Inject;
import uk.co.valroro.api.DiscipleApi;
import uk.co.valroro.api.response.GroupMembershipRequestsResponse;
import uk.co.valroro.application.DiscipleApplication;

/**
 * The pending requests to join a private group, by group key. Paged.
 */
public class GetGroupRequestsService extends UncachedService<GroupMembershipRequestsResponse, String> {

    @Inject
    protected DiscipleApi discipleApi;

    public GetGroupRequestsService() {
        // Fields are injected inside the constructor through the application component, so that
        // component must exist before new is called.
        DiscipleApplication.getComponent().inject(this);
    }

    @Override
    protected GroupMembershipRequestsResponse doWork(String groupKey) {
        return discipleApi.getGroupMembershipRequests(groupKey);
    }
}
