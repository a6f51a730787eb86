package uk.co.valroro.api.service;

import javax.inject.Inject;
import uk.co.valroro.api.DiscipleApi;
import uk.co.valroro.model.Groups;

/**
 * The groups the signed-in user can find and join, shown beside hashtag search results.
 */
public class GroupSearchService extends UncachedService<Groups, Void> {

    @Inject
    protected DiscipleApi discipleApi;

    @Inject
    public GroupSearchService() {
    }

    @Override
    protected Groups doWork(Void ignored) {
        return discipleApi.searchGroups();
    }
}
