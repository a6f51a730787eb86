package uk.co.valroro.api.service;

import javax.inject.Inject;

import uk.co.valroro.api.DiscipleApi;

/**
 * Blocks a user, by id: their posts, messages and requests no longer reach the signed-in user.
 * The id is handed back.
 */
public class IgnoreUserService extends UncachedService<Long, Long> {

    @Inject
    protected DiscipleApi discipleApi;

    @Inject
    public IgnoreUserService() {
    }

    @Override
    protected Long doWork(Long userId) {
        discipleApi.ignoreUser(userId, "");
        return userId;
    }
}
