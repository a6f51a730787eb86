package uk.co.valroro.model;

import java.util.ArrayList;
import java.util.List;

/**
 * friendships are a list of {@link FriendItem} with pagination {@link MetaPagination}.
 */
public class Friends implements WithMeta {
    private MetaPagination meta;
    private List<FriendItem> friendships = new ArrayList<>();

    public List<FriendItem> getList() {
        return friendships;
    }

    @Override
    public MetaPagination getMeta() {
        return meta;
    }
}
