package uk.co.valroro.api.service;

import javax.inject.Inject;

import uk.co.valroro.api.DiscipleApi;

/**
 * Stops following a hashtag. The hashtag is handed back, so the screen can drop it from the
 * followed list.
 */
public class HashtagUnfollowService extends UncachedService<String, String> {

    @Inject
    protected DiscipleApi discipleApi;

    @Inject
    public HashtagUnfollowService() {
    }

    @Override
    protected String doWork(String hashtag) {
        discipleApi.unfollowHashtag(hashtag);
        return hashtag;
    }
}
