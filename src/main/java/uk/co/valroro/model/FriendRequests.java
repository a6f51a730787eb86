package uk.co.valroro.model;

import java.util.List;

/**
 * friend requests are a list of {@link FriendRequest} with pagination {@link MetaPagination}.
 */
public class FriendRequests implements WithMeta {
    private MetaPagination meta;
    private List<FriendRequest> friendRequests;

    public int getTotalCount() {
        return meta.getTotalCount();
    }

    public List<FriendRequest> getList() {
        return friendRequests;
    }

    @Override
    public MetaPagination getMeta() {
        return meta;
    }
}
