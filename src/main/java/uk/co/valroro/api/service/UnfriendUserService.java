package uk.co.valroro.api.service;

import javax.inject.Inject;

import uk.co.valroro.api.DiscipleApi;

/**
 * Ends a friendship, by the friend's id, and drops the friend from the kept friends list. The id
 * is handed back.
 */
public class UnfriendUserService extends UncachedService<Long, Long> {

    @Inject
    protected DiscipleApi discipleApi;

    @Inject
    protected FriendsService friendsService;

    @Inject
    public UnfriendUserService() {
    }

    @Override
    protected Long doWork(Long userId) {
        discipleApi.unfriend(userId);
        friendsService.remove(userId);
        return userId;
    }
}
