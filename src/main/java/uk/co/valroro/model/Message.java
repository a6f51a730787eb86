/*
 * Holds one message with its author and send time, the send time serving as its last-updated
 * value. Its author lookups tolerate a missing author. Equality and hashing use only the id.
 */
package uk.co.valroro.model;

import org.joda.time.DateTime;

public class Message implements WithId, WithLastUpdated {
    private long id;
    private String content;
    private DateTime sentAt;
    private Participant author;

    public Message() {
    }

    public Message(long id, String content, DateTime sentAt, Participant author) {
        this.id = id;
        this.content = content;
        this.sentAt = sentAt;
        this.author = author;
    }

    @Override
    public long getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public DateTime getLastUpdated() {
        return sentAt;
    }

    public PostImage getAuthorAvatar() {
        if (author == null) {
            return null;
        }

        return  author.getAvatar();
    }

    public boolean isFrom(User user) {
        // Also true when either the user or the author is null, so a message counts as from the
        // user unless both are known and their ids differ.
        return user == null || author == null || user.getId() == author.getId();
    }

    public Participant getAuthor() {
        return author;
    }

    public CharSequence getDisplayName() {
        // A missing author is shown as the literal text "null".
        return author == null ? "null" : author.getDisplayName();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Message message = (Message) o;

        return id == message.id;

    }

    @Override
    public int hashCode() {
        // XORs the high and low 32 bits of the id, consistent with the id-only equals.
        return (int) (id ^ (id >>> 32));
    }

    @Override
    public String toString() {
        return "Message{" +
                "id=" + id +
                ", content='" + content + '\'' +
                ", sentAt=" + sentAt +
                ", author=" + author +
                '}';
    }
}
