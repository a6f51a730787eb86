package uk.co.valroro.api.service;

import javax.inject.Inject;

import uk.co.valroro.api.DiscipleApi;
import uk.co.valroro.model.Participant;

/**
 * Declines the friend request of the given sender, and hands the sender back.
 */
public class IgnoreFriendRequestService extends UncachedService<Participant, Participant> {

    @Inject
    protected DiscipleApi discipleApi;

    @Inject
    public IgnoreFriendRequestService() {
    }

    @Override
    protected Participant doWork(Participant sender) {
        discipleApi.ignoreFriendRequest(sender.getId(), "");
        return sender;
    }
}
