/*
 * Returns one group by key: it asks the DiscipleApi for it, then unwraps the response with
 * getGroup, so callers get the Group rather than the wrapper.
 */
package uk.co.valroro.api.service;

import javax.inject.Inject;
import uk.co.valroro.api.DiscipleApi;
import uk.co.valroro.application.DiscipleApplication;
import uk.co.valroro.model.Group;

/**
 * One group, by its key.
 */
public class GroupService extends UncachedService<Group, String> {

    @Inject
    protected DiscipleApi discipleApi;

    public GroupService() {
        // The constructor injects its own fields through the application component.
        DiscipleApplication.getComponent().inject(this);
    }

    @Override
    protected Group doWork(String groupKey) {
        return discipleApi.getGroup(groupKey).getGroup();
    }
}
