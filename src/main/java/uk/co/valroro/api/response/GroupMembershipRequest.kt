package uk.co.valroro.api.response

import uk.co.valroro.model.Participant

/**
 * A pending request to join a private group, by the given user.
 */
class GroupMembershipRequest(val user: Participant)
