package uk.co.valroro.api.response;

import uk.co.valroro.model.Message;

/**
 * The conversation message just sent.
 */
public class MessageResponse {
    private Message message;

    public Message getMessage() {
        return message;
    }
}
