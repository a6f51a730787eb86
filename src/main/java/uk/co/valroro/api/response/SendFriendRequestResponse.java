package uk.co.valroro.api.response;

import uk.co.valroro.model.FriendRequest;

/**
 * The friend request just sent; its receiver carries the new relationship.
 */
public class SendFriendRequestResponse {
    private FriendRequest friendRequest;

    public FriendRequest getFriendRequest() {
        return friendRequest;
    }
}
