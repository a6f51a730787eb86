/*
 * Sends only the conversation id taken from LeaveConversationParams to DiscipleApi and passes the
 * raw HTTP Response back as the result.
 */
package uk.co.valroro.api.service;

import javax.inject.Inject;
import retrofit.client.Response;
import uk.co.valroro.api.DiscipleApi;
import uk.co.valroro.api.request.LeaveConversationParams;

/**
 * Takes the signed-in user out of a conversation.
 */
public class LeaveConversationService extends UncachedService<Response, LeaveConversationParams> {

    /**
     * Set by field injection after construction, so doWork needs an instance that has been
     * injected.
     */
    @Inject
    protected DiscipleApi discipleApi;

    @Inject
    public LeaveConversationService() {
    }

    @Override
    protected Response doWork(LeaveConversationParams params) {
        return discipleApi.leaveConversation(params.getConversationId());
    }
}
