/*
 * Fetches the members of the group named by the key with one DiscipleApi call and returns the
 * response object unchanged.
 */
package uk.co.valroro.api.service;

import javax.inject.Inject;
import uk.co.valroro.api.DiscipleApi;
import uk.co.valroro.application.DiscipleApplication;
import uk.co.valroro.model.GroupMembersResponse;

/**
 * A group's members, by group key. Paged.
 */
public class GroupMembersService extends UncachedService<GroupMembersResponse, String> {

    @Inject
    protected DiscipleApi discipleApi;

    public GroupMembersService() {
        // Because injection happens in the constructor, a plain new gives a usable object once the
        // component exists.
        DiscipleApplication.getComponent().inject(this);
    }

    @Override
    protected GroupMembersResponse doWork(String groupKey) {
        return discipleApi.getGroupMembers(groupKey);
    }
}
