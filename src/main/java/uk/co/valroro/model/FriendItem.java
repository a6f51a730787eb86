/*
 * Wraps one friend Participant so the friend list can treat it as an item with an id, send it in a
 * Parcel, and compare it. The item's id, equality and hash all come from the friend's id, so two
 * items for the same friend are equal even if their Participant data differs. Only the friend is
 * written to the parcel, and the parcel constructor reads that one value back.
 */
package uk.co.valroro.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One friendship of the user's friend list. It is known by, and equal by, the friend's id.
 */
public class FriendItem implements WithId, Parcelable {
    private Participant friend;

    public FriendItem(Participant friend) {
        this.friend = friend;
    }

    /**
     * Reads the single Participant that writeToParcel writes; the two must stay in step.
     */
    protected FriendItem(Parcel in) {
        friend = in.readParcelable(Participant.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(friend, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<FriendItem> CREATOR = new Creator<FriendItem>() {
        @Override
        public FriendItem createFromParcel(Parcel in) {
            return new FriendItem(in);
        }

        @Override
        public FriendItem[] newArray(int size) {
            return new FriendItem[size];
        }
    };

    public Participant getFriend() {
        return friend;
    }

    @Override
    public long getId() {
        // A null friend makes this method, equals and hashCode throw NullPointerException.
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
        // Folds the 64-bit id into an int the same way Long.hashCode does, e.g. id 5 gives 5, so
        // equal ids give equal hashes as equals requires.
        return (int) (id ^ (id >>> 32));
    }

    @Override
    public String toString() {
        return "FriendItem{friend=" + friend + '}';
    }
}
