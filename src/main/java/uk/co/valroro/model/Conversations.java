/*
 * Holds one page of conversations with its pagination metadata; the list starts empty rather than
 * null when nothing fills it.
 */
package uk.co.valroro.model;

import java.util.ArrayList;
import java.util.List;

public class Conversations implements WithMeta {
    private MetaPagination meta;
    private List<Conversation> conversations = new ArrayList<>();

    public List<Conversation> getList() {
        return conversations;
    }

    @Override
    public MetaPagination getMeta() {
        return meta;
    }
}
