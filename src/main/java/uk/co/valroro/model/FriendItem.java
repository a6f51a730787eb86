package uk.co.valroro.model;

/**
 * One friendship of the user's friend list. It is known by, and equal by, the friend's id.
 */
public class FriendItem implements WithId {
    private Participant friend;

    public FriendItem(Participant friend) {
        this.friend = friend;
    }

    public Participant getFriend() {
        return friend;
    }

    @Override
    public long getId() {
        return friend.getId();
    }

    public CharSequence getDisplayName() {
        return friend.getDisplayName();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        return getId() == ((FriendItem) o).getId();
    }

    @Override
    public int hashCode() {
        long id = getId();
        return (int) (id ^ (id >>> 32));
    }

    @Override
    public String toString() {
        return "FriendItem{friend=" + friend + '}';
    }
}
