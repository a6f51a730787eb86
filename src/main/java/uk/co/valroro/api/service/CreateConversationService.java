package uk.co.valroro.api.service;

import javax.inject.Inject;
import uk.co.valroro.api.DiscipleApi;
import uk.co.valroro.api.request.CreateConversationRequest;
import uk.co.valroro.model.Conversation;

/**
 * Starts a conversation with the given users, or returns the one that already has exactly them.
 */
public class CreateConversationService extends UncachedService<Conversation, CreateConversationRequest> {

    @Inject
    protected DiscipleApi discipleApi;

    @Inject
    public CreateConversationService() {
    }

    @Override
    protected Conversation doWork(CreateConversationRequest request) {
        return discipleApi.createConversation(request);
    }
}
