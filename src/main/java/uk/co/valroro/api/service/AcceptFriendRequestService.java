/*
 * Accepts a participant's friend request: it calls the API with the participant's id as a string
 * and an empty second argument, then tracks an accepted-request event.
 */
package uk.co.valroro.api.service;

import uk.co.valroro.api.DiscipleApi;
import uk.co.valroro.application.FacebookEvents;
import uk.co.valroro.model.FriendItem;
import uk.co.valroro.model.Participant;

public class AcceptFriendRequestService extends UncachedService<Participant, Participant> {

    protected DiscipleApi discipleApi;

    FriendsService friendsService;

    protected AcceptFriendRequestService() {
    }

    @Override
    protected Participant doWork(Participant friend) {
        discipleApi.acceptFriendRequest(String.valueOf(friend.getId()), "");
        new FacebookEvents().track(FacebookEvents.FRIEND_REQUEST_ACCEPTED);
        // The participant is befriended first, so the FriendItem added next is built from its
        // updated state.
        friend.befriend();
        friendsService.add(new FriendItem(friend));
        return friend;
    }
}
