/*
 * Fetches conversations from the API, stores their list in conversationDatabase and returns them,
 * with pagination taken from the response meta.
 */
package uk.co.valroro.api.service;

import uk.co.valroro.api.DiscipleApi;
import uk.co.valroro.model.Conversations;

public class ConversationsService extends BaseService<Conversations, Object> {

    ConversationDatabase conversationDatabase;

    protected DiscipleApi discipleApi;

    protected ConversationsService() {
    }

    @Override
    protected Conversations doWork(Object params) {

        Conversations resp = discipleApi.getConversations();
        // Sets pagination here, before getAndCache sets it again from the same value and stores it
        // in the cache.
        setMetaPagination(resp.getMeta());
        conversationDatabase.putAll(resp.getList());
        return resp;
    }
}
