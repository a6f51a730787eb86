/*
 * Pairs the sender and receiver of a friend request with its state. Its id is the sender's id.
 * Equality and hashing use state, sender and receiver together, and a null field equals only
 * another null.
 */
package uk.co.valroro.model;

public class FriendRequest implements WithId {
    private Relationship state;
    private Participant sender;
    private Participant receiver;

    @Override
    public long getId() {
        // Requires a non-null sender; two requests from the same sender share an id even when
        // their receivers differ.
        return sender.getId();
    }

    public Participant getSender() {
        return sender;
    }

    public Participant getReceiver() {
        return receiver;
    }

    public CharSequence getDisplayName() {
        return sender.getDisplayName();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        FriendRequest that = (FriendRequest) o;

        if (state != that.state) return false;
        if (sender != null ? !sender.equals(that.sender) : that.sender != null) return false;
        return !(receiver != null ? !receiver.equals(that.receiver) : that.receiver != null);

    }

    @Override
    public int hashCode() {
        // Combines the three fields with the usual 31 multiplier, keeping the hash consistent with
        // equals.
        int result = state != null ? state.hashCode() : 0;
        result = 31 * result + (sender != null ? sender.hashCode() : 0);
        result = 31 * result + (receiver != null ? receiver.hashCode() : 0);
        return result;
    }
}
