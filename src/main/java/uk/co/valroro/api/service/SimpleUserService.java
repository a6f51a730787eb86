/*
 * Loads the Participant for a user id from the server; as an UncachedService it calls doWork on
 * each request instead of serving a kept value.
 */
package uk.co.valroro.api.service;

import javax.inject.Inject;
import uk.co.valroro.api.DiscipleApi;
import uk.co.valroro.model.Participant;

/**
 * A user's public profile, by id.
 */
public class SimpleUserService extends UncachedService<Participant, Integer> {

    @Inject
    protected DiscipleApi discipleApi;

    @Inject
    public SimpleUserService() {
    }

    @Override
    protected Participant doWork(Integer userId) {
        return discipleApi.getUser(userId);
    }
}
