package uk.co.valroro.api.response;

import uk.co.valroro.model.Group;

/**
 * One group, asked for by its key.
 */
public class GroupResponse {
    private Group group;

    public Group getGroup() {
        return group;
    }
}
