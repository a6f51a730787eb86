/*
 * Describes another user for list screens and carries that user between Android components as a
 * Parcel. Identity rests on id alone: equals and hashCode ignore every other field, so a copy with
 * a newer name or relationship still matches the old one in sets and maps. relationship may be
 * stored as null. getRelationship turns that null into NO_RELATION, while isSelf and the parcel
 * keep the raw value. befriend changes the relationship in place.
 */
package uk.co.valroro.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Another user as lists show them (friends, members, senders, authors): name, avatar and the
 * relationship to the current user. Equal by id.
 */
public class Participant implements WithId, Parcelable {
    protected long id;
    protected String displayName;
    protected PostImage avatar;
    protected Relationship relationship;
    protected boolean acceptsFriendRequests;
    protected boolean followed;
    protected boolean followable;
    protected boolean verified;
    protected ArrayList<CustomValue> customUserValues;
    protected int friendsCount;
    protected int postsCount;

    public Participant(long id, String displayName, PostImage avatar, Relationship relationship,
                       boolean acceptsFriendRequests, boolean followed, boolean followable, boolean verified,
                       ArrayList<CustomValue> customUserValues, int friendsCount, int postsCount) {
        this.id = id;
        this.displayName = displayName;
        this.avatar = avatar;
        this.relationship = relationship;
        this.acceptsFriendRequests = acceptsFriendRequests;
        this.followed = followed;
        this.followable = followable;
        this.verified = verified;
        this.customUserValues = customUserValues;
        this.friendsCount = friendsCount;
        this.postsCount = postsCount;
    }

    @Override
    public long getId() {
        return id;
    }

    public String getDisplayName() {
        return displayName;
    }

    /**
     * "You" for the current user, so a list of senders reads "You: ..." for one's own lines.
     */
    public String getDisplayNameUsingSelf() {
        // Goes through isSelf, so a participant with a null relationship shows its displayName,
        // which may itself be null.
        return isSelf() ? "You" : displayName;
    }

    public PostImage getAvatar() {
        return avatar;
    }

    /**
     * A user with no relationship on record counts as none.
     */
    public Relationship getRelationship() {
        return relationship == null ? Relationship.NO_RELATION : relationship;
    }

    public boolean isSelf() {
        // Compares the raw field, so a null relationship is not self.
        return relationship == Relationship.SELF;
    }

    /**
     * Whether a friend request may be sent: the user must accept friend requests.
     */
    public boolean canRequestFriendship() {
        return acceptsFriendRequests;
    }

    /**
     * After an accepted friend request the two are friends.
     */
    public void befriend() {
        relationship = Relationship.FRIEND;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // Uses getClass rather than instanceof, so a subclass instance never equals a plain
        // Participant with the same id.
        return id == ((Participant) o).id;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into 32 bits as Long.hashCode does: id 5 gives 5, and id 2^32 gives
        // 1.
        return (int) (id ^ (id >>> 32));
    }

    @Override
    public String toString() {
        return "Participant{id=" + id + ", displayName='" + displayName + "', relationship=" + relationship + '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Field order must match the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(displayName);
        dest.writeParcelable(avatar, flags);
        // Ordinals start at 0, so -1 marks a null relationship, and the Parcel constructor maps -1
        // back to null. The parcel depends on the declaration order of Relationship.
        dest.writeInt(relationship == null ? -1 : relationship.ordinal());
        // Each boolean goes as one byte, 1 or 0, and reading treats any non-zero byte as true.
        dest.writeByte((byte) (acceptsFriendRequests ? 1 : 0));
        dest.writeByte((byte) (followed ? 1 : 0));
        dest.writeByte((byte) (followable ? 1 : 0));
        dest.writeByte((byte) (verified ? 1 : 0));
        // A null list is written as a null marker, so createTypedArrayList in the constructor
        // gives null back rather than an empty list.
        dest.writeTypedList(customUserValues);
        dest.writeInt(friendsCount);
        dest.writeInt(postsCount);
    }

    protected Participant(Parcel in) {
        id = in.readLong();
        displayName = in.readString();
        avatar = in.readParcelable(PostImage.class.getClassLoader());
        int relationshipOrdinal = in.readInt();
        // The ordinal indexes values(), so writer and reader must share the same Relationship
        // constants; an out-of-range ordinal throws ArrayIndexOutOfBoundsException.
        relationship = relationshipOrdinal == -1 ? null : Relationship.values()[relationshipOrdinal];
        acceptsFriendRequests = in.readByte() != 0;
        followed = in.readByte() != 0;
        followable = in.readByte() != 0;
        verified = in.readByte() != 0;
        customUserValues = in.createTypedArrayList(CustomValue.CREATOR);
        friendsCount = in.readInt();
        postsCount = in.readInt();
    }

    public static final Creator<Participant> CREATOR = new Creator<Participant>() {
        @Override
        public Participant createFromParcel(Parcel source) {
            return new Participant(source);
        }

        @Override
        public Participant[] newArray(int size) {
            return new Participant[size];
        }
    };
}
