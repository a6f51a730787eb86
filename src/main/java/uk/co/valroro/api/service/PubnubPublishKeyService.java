package uk.co.valroro.api.service;

import javax.inject.Inject;

import uk.co.valroro.api.DiscipleApi;
import uk.co.valroro.helpers.UserHelper;

/**
 * Fetches the PubNub publish key of a user who may stream, and stores it. A missing key is stored
 * as "", so it is asked for again next time.
 */
public class PubnubPublishKeyService extends UncachedService<String, Void> {

    @Inject
    protected DiscipleApi discipleApi;

    @Inject
    protected UserHelper userHelper;

    @Inject
    public PubnubPublishKeyService() {
    }

    @Override
    protected String doWork(Void ignored) {
        String key = discipleApi.getPubnubPublishKey().getPubnubPublishKey();
        if (key == null) {
            key = "";
        }
        userHelper.setPubnubPublishKey(key);
        return key;
    }
}
