/*
 * Sends a message to a conversation. The numeric conversation id is turned into a String for
 * DiscipleApi.createMessage, and the returned Message is handed back after
 * ConversationsService.refresh has been called.
 */
package uk.co.valroro.api.service;

import uk.co.valroro.api.DiscipleApi;
import uk.co.valroro.api.request.CreateMessageParams;
import uk.co.valroro.model.Message;

public class CreateMessageService extends UncachedService<Message, CreateMessageParams> {

    protected DiscipleApi discipleApi;
    protected ConversationsService conversationsService;

    @Override
    protected Message doWork(final CreateMessageParams createMessageParams) {
        final Message message = discipleApi.createMessage(String.valueOf(createMessageParams.getConversationId()), createMessageParams.getContent()).getMessage();
        // Refresh runs only after createMessage returns, so an exception from the API call skips
        // it.
        conversationsService.refresh(null);
        return message;
    }
}
