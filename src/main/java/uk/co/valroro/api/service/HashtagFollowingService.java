/*
 * Fetches the hashtags the user follows with one DiscipleApi call; the Void input is ignored.
 */
package uk.co.valroro.api.service;

import javax.inject.Inject;
import uk.co.valroro.api.DiscipleApi;
import uk.co.valroro.model.HashTagFollowingResponse;

/**
 * The hashtags the signed-in user follows.
 */
public class HashtagFollowingService extends UncachedService<HashTagFollowingResponse, Void> {

    @Inject
    protected DiscipleApi discipleApi;

    /**
     * The empty constructor leaves discipleApi null until a members injector fills it.
     */
    @Inject
    public HashtagFollowingService() {
    }

    @Override
    protected HashTagFollowingResponse doWork(Void ignored) {
        return discipleApi.getFollowedHashtags();
    }
}
