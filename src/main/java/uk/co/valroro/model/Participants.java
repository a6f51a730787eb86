package uk.co.valroro.model;

import java.util.List;

/**
 * The users a people search found, or the members of a conversation.
 */
public class Participants {
    private final List<Participant> participants;

    public Participants(List<Participant> participants) {
        this.participants = participants;
    }

    public List<Participant> getParticipants() {
        return participants;
    }
}
