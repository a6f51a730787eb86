/*
 * Models a conversation from its memberships and its last message. The current user's membership,
 * the other members and their joined names are worked out on first use and cached in transient
 * fields. The unread check compares the last message id with the self membership's last-read id,
 * unless markRead has set a local flag first. Equality and hashing rely only on the id.
 */
package uk.co.valroro.model;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

public class Conversation implements WithId, WithLastUpdated {
    private long id;
    private ConvMessage lastMessage;
    private Membership[] memberships;
    private boolean leavable;
    /**
     * These caches are filled on first use and kept for the object's life; being transient, they
     * are left out of serialization.
     */
    private transient Membership self;
    private transient List<Membership> others;
    private transient CharSequence othersText;
    private transient boolean markedRead;

    @Override
    public long getId() {
        return id;
    }

    public Membership getOther() {
        // Throws IndexOutOfBoundsException when no membership other than self exists.
        return getOthers().get(0);
    }

    public Membership getSelf() {
        // The loop does not break, so if several memberships are self the last one wins; when none
        // is, self stays null and the scan repeats on every call.
        if (self == null) {
            for (Membership membership : memberships) {
                if (membership.isSelf()) {
                    self = membership;
                }
            }
        }
        return self;
    }

    public List<Membership> getOthers() {
        if (others == null) {
            others = new ArrayList<>();

            for (Membership membership : memberships) {
                if (!membership.isSelf()) {
                    others.add(membership);
                }
            }
        }
        return others;
    }

    public ConvMessage getLastMessage() {
        return lastMessage;
    }

    @Override
    public DateTime getLastUpdated() {
        // Requires lastMessage to be non-null.
        return lastMessage.getSentAt();
    }

    public boolean isParty() {
        // True only for more than two memberships; null memberships give false.
        return memberships != null && memberships.length > 2;
    }

    public CharSequence getOthersText() {
        if (othersText == null) {
            othersText = new DisplayNames<>(getOthers(), new DisplayNames.StringConverter<Membership>() {
                @Override
                public String apply(Membership item) {
                    return item.getDisplayName().toString();
                }
            }).getDisplayName();
        }
        return othersText;
    }

    public void markRead() {
        markedRead = true;
    }

    public boolean hasNewMessages() {
        // Once markRead has run, the conversation reports no new messages whatever the message ids
        // are.
        if (markedRead) {
            return false;
        }
        if (lastMessage == null || getSelf() == null) {
            return false;
        }
        // Membership reports -1 when it has no last-read id, so any message id other than -1 then
        // counts as new.
        return lastMessage.getId() != getSelf().getLastReadMessageId();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Conversation that = (Conversation) o;

        return id == that.id;

    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into 32 bits by XORing its high and low halves, matching the id-only
        // equals.
        return (int) (id ^ (id >>> 32));
    }

    @Override
    public String toString() {
        return "Conversation{" +
                "id=" + id +
                ", lastMessage=" + lastMessage +
                '}';
    }

    public boolean isLeavable() {
        return leavable;
    }
}
