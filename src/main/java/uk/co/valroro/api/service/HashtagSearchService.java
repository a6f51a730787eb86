/*
 * Passes the query string to the DiscipleApi's hashtag search and returns the response unchanged.
 */
package uk.co.valroro.api.service;

import javax.inject.Inject;
import uk.co.valroro.api.DiscipleApi;
import uk.co.valroro.model.HashtagSearchResponse;

/**
 * The hashtags matching the query.
 */
public class HashtagSearchService extends UncachedService<HashtagSearchResponse, String> {

    @Inject
    protected DiscipleApi discipleApi;

    /**
     * Fields are not set here; they stay null until a members injector runs.
     */
    @Inject
    public HashtagSearchService() {
    }

    @Override
    protected HashtagSearchResponse doWork(String query) {
        return discipleApi.searchHashtags(query);
    }
}
