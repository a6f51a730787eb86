/*
 * Names a conversation to leave and compares equal by its id, so two requests for one conversation
 * count as the same.
 */
package uk.co.valroro.api.request;

/**
 * The conversation the signed-in user leaves.
 */
public class LeaveConversationParams {

    private final String conversationId;

    public LeaveConversationParams(String conversationId) {
        this.conversationId = conversationId;
    }

    public String getConversationId() {
        return conversationId;
    }

    @Override
    public boolean equals(Object o) {
        // A null argument is simply unequal, but a null conversationId throws here.
        return o instanceof LeaveConversationParams
                && conversationId.equals(((LeaveConversationParams) o).conversationId);
    }

    @Override
    public int hashCode() {
        return conversationId.hashCode();
    }
}
