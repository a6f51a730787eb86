package uk.co.valroro.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The groups of an account or of a group search.
 */
public class Groups {
    private List<Group> groups = new ArrayList<>();

    public List<Group> getGroups() {
        return groups;
    }

    public List<Group> getList() {
        return groups;
    }
}
