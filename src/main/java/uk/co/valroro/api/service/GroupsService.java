/*
 * Fetches the group list with one argument-free DiscipleApi call; the Void input is never read.
 */
package uk.co.valroro.api.service;

import javax.inject.Inject;
import uk.co.valroro.api.DiscipleApi;
import uk.co.valroro.application.DiscipleApplication;
import uk.co.valroro.model.Groups;

/**
 * The groups listed on the groups screen.
 */
public class GroupsService extends UncachedService<Groups, Void> {

    @Inject
    protected DiscipleApi discipleApi;

    public GroupsService() {
        // Injection inside the constructor requires the application component to be ready
        // beforehand.
        DiscipleApplication.getComponent().inject(this);
    }

    @Override
    protected Groups doWork(Void ignored) {
        return discipleApi.getGroups();
    }
}
