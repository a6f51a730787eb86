package uk.co.valroro.api.service;

import javax.inject.Inject;

import uk.co.valroro.api.DiscipleApi;

/**
 * Stops following a user, by id; the id is handed back.
 */
public class UnfollowUserService extends UncachedService<Long, Long> {

    @Inject
    protected DiscipleApi discipleApi;

    @Inject
    public UnfollowUserService() {
    }

    @Override
    protected Long doWork(Long userId) {
        discipleApi.unfollowUser(userId);
        return userId;
    }
}
