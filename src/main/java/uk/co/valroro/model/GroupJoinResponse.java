package uk.co.valroro.model;

/**
 * The answer to a join request. Only its arrival matters: the group's membership type tells
 * whether the user is now a member or waits for approval.
 */
public class GroupJoinResponse {
}
