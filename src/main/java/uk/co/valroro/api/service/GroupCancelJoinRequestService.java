/*
 * Sends one DiscipleApi call that withdraws the pending join request for the given group key, and
 * returns the raw Response.
 */
package uk.co.valroro.api.service;

import javax.inject.Inject;
import retrofit.client.Response;
import uk.co.valroro.api.DiscipleApi;
import uk.co.valroro.application.DiscipleApplication;

/**
 * Withdraws the pending request to join a group, by group key.
 */
public class GroupCancelJoinRequestService extends UncachedService<Response, String> {

    @Inject
    protected DiscipleApi discipleApi;

    public GroupCancelJoinRequestService() {
        // Injection runs inside the constructor, so a plain new yields an object whose discipleApi
        // is already set.
        DiscipleApplication.getComponent().inject(this);
    }

    @Override
    protected Response doWork(String groupKey) {
        return discipleApi.cancelGroupJoinRequest(groupKey);
    }
}
