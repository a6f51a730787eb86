package uk.co.valroro.api.service;

import javax.inject.Inject;

import uk.co.valroro.api.DiscipleApi;

/**
 * Follows a user, by id; the id is handed back.
 */
public class FollowUserService extends UncachedService<Long, Long> {

    @Inject
    protected DiscipleApi discipleApi;

    @Inject
    public FollowUserService() {
    }

    @Override
    protected Long doWork(Long userId) {
        discipleApi.followUser(userId, "");
        return userId;
    }
}
