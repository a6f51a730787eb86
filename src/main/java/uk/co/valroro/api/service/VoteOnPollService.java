package uk.co.valroro.api.service;

import javax.inject.Inject;
import retrofit.client.Response;
import uk.co.valroro.api.DiscipleApi;

/**
 * Casts the signed-in user's vote for one answer (question) of a poll.
 */
public class VoteOnPollService extends UncachedService<Response, Long> {

    @Inject
    protected DiscipleApi discipleApi;

    @Inject
    public VoteOnPollService() {
    }

    @Override
    protected Response doWork(Long questionId) {
        return discipleApi.voteOnPoll(questionId, "");
    }
}
