/*
 * Holds one page of messages with its pagination metadata; the list starts empty rather than null.
 */
package uk.co.valroro.model;

import java.util.ArrayList;
import java.util.List;

public class Messages implements WithMeta {
    private MetaPagination meta;
    private List<Message> messages = new ArrayList<>();

    public List<Message> getList() {
        return messages;
    }

    @Override
    public MetaPagination getMeta() {
        return meta;
    }
}
