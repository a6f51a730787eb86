/*
 * Leaves the group named by the key through one DiscipleApi call and returns the raw Response.
 */
package uk.co.valroro.api.service;

import javax.inject.Inject;
import retrofit.client.Response;
import uk.co.valroro.api.DiscipleApi;
import uk.co.valroro.application.DiscipleApplication;

/**
 * Leaves a group, by group key.
 */
public class GroupLeaveService extends UncachedService<Response, String> {

    @Inject
    protected DiscipleApi discipleApi;

    public GroupLeaveService() {
        // Self-injection in the constructor means the application component must be set up first.
        DiscipleApplication.getComponent().inject(this);
    }

    @Override
    protected Response doWork(String groupKey) {
        return discipleApi.leaveGroup(groupKey);
    }
}
