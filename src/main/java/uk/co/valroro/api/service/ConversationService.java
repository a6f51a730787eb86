/*
 * Loads one conversation: doWork passes the id to DiscipleApi.getConversation and returns its
 * result.
 */
package uk.co.valroro.api.service;

import javax.inject.Inject;
import uk.co.valroro.api.DiscipleApi;
import uk.co.valroro.model.Conversation;

/**
 * One conversation with its members.
 */
public class ConversationService extends UncachedService<Conversation, Long> {

    @Inject
    protected DiscipleApi discipleApi;

    /**
     * Marked for injection so the dependency graph can build the object; discipleApi is set after
     * this empty constructor returns.
     */
    @Inject
    public ConversationService() {
    }

    @Override
    protected Conversation doWork(Long conversationId) {
        return discipleApi.getConversation(conversationId);
    }
}
