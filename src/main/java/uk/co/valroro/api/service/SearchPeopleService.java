/*
 * Searches users by name through the API and returns them as participants, with the signed-in user
 * removed from the result.
 */
package uk.co.valroro.api.service;

import uk.co.valroro.api.DiscipleApi;
import uk.co.valroro.helpers.UserHelper;
import uk.co.valroro.model.Participants;

public class SearchPeopleService extends UncachedService<Participants, String> {

    protected DiscipleApi discipleApi;

    protected UserHelper userHelper;

    @Override
    protected Participants doWork(String name) {
        Participants participants = new Participants(discipleApi.searchPeopleByName(name).getUsers());
        // The stored user is converted to a participant so it can be matched against, and removed
        // from, the search results.
        participants.getParticipants().remove(userHelper.getUser().convertToParticipant());

        return participants;
    }
}
