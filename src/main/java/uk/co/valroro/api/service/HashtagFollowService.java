/*
 * Follows the given hashtag with one DiscipleApi call and returns the raw Response.
 */
package uk.co.valroro.api.service;

import javax.inject.Inject;
import retrofit.client.Response;
import uk.co.valroro.api.DiscipleApi;

/**
 * Follows a hashtag, by its text.
 */
public class HashtagFollowService extends UncachedService<Response, String> {

    @Inject
    protected DiscipleApi discipleApi;

    /**
     * The constructor sets nothing, so discipleApi stays null until a members injector runs on the
     * object.
     */
    @Inject
    public HashtagFollowService() {
    }

    @Override
    protected Response doWork(String hashtag) {
        return discipleApi.followHashtag(hashtag, "");
    }
}
