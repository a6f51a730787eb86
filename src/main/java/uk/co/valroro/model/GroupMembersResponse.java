package uk.co.valroro.model;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of users (a group's members, or the users who liked a post), with the pagination that
 * also gives their total count.
 */
public class GroupMembersResponse implements WithMeta {
    private List<Participant> users = new ArrayList<>();
    private MetaPagination meta;

    public List<Participant> getUsers() {
        return users;
    }

    @Override
    public MetaPagination getMeta() {
        return meta;
    }
}
