/*
 * Pairs a conversation id with a message body by wrapping the text in a CreateMessageRequest built
 * once in the constructor. Neither value can change afterwards.
 */
package uk.co.valroro.api.request;

public class CreateMessageParams {

    private final long conversationId;

    private final CreateMessageRequest content;

    public CreateMessageParams(long conversationId, String message) {
        super();
        this.conversationId = conversationId;
        content = new CreateMessageRequest(message);
    }

    public long getConversationId() {
        return conversationId;
    }

    public CreateMessageRequest getContent() {
        return content;
    }

}
