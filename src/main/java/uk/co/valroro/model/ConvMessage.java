/*
 * Holds one conversation message's id, text, send time and author, and builds a display line from
 * the author's name and the text.
 */
package uk.co.valroro.model;

import org.joda.time.DateTime;

public class ConvMessage implements WithId {
    private long id;
    private String content;
    private DateTime sentAt;
    private Participant author;

    @Override
    public long getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public DateTime getSentAt() {
        return sentAt;
    }

    public CharSequence getDisplayName() {
        return author.getDisplayNameUsingSelf();
    }

    /**
     * Joins the name and the content with ": ", so author name "A" with content "hi" gives "A:
     * hi".
     */
    public CharSequence getDisplayText() {
        return getDisplayName() + ": " + getContent();
    }

    @Override
    public String toString() {
        return "ConvMessage{" +
                "content='" + content + '\'' +
                '}';
    }
}
