package uk.co.valroro.api.service;

import javax.inject.Inject;
import uk.co.valroro.api.DiscipleApi;
import uk.co.valroro.application.DiscipleApplication;
import uk.co.valroro.model.GroupJoinResponse;

/**
 * Joins a public group, or asks to join a private one, by group key.
 */
public class GroupJoinService extends UncachedService<GroupJoinResponse, String> {

    @Inject
    protected DiscipleApi discipleApi;

    public GroupJoinService() {
        DiscipleApplication.getComponent().inject(this);
    }

    @Override
    protected GroupJoinResponse doWork(String groupKey) {
        return discipleApi.joinGroup(groupKey, "");
    }
}
