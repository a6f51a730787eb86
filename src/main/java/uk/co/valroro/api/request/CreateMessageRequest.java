/*
 * Holds one message text that cannot change; toString prints the full content inside quotes.
 */
package uk.co.valroro.api.request;

/**
 * Body of a new conversation message.
 */
public class CreateMessageRequest {

    private final String content;

    public CreateMessageRequest(String content) {
        this.content = content;
    }

    @Override
    public String toString() {
        return "CreateMessageRequest{content='" + content + "'}";
    }
}
