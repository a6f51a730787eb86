/*
 * Ties a participant to a conversation together with the id of the last message they read, and
 * passes self detection and names on to the participant.
 */
package uk.co.valroro.model;

public class Membership {
    private Long lastReadMessageId;
    private Participant user;

    public boolean isSelf() {
        return user.isSelf();
    }

    public Long getLastReadMessageId() {
        // A missing id reads as -1, so callers comparing it with message ids need no null check.
        return lastReadMessageId == null ? -1 : lastReadMessageId;
    }

    public Participant getUser() {
        return user;
    }

    public CharSequence getDisplayName() {
        return user.getDisplayName();
    }

    @Override
    public String toString() {
        return "Membership{" +
                "lastReadMessageId=" + lastReadMessageId +
                ", user=" + user +
                '}';
    }
}
