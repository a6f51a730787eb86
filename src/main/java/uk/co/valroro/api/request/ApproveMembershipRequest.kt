package uk.co.valroro.api.request

/**
 * One answer to a request to join a group: approve or decline the user. The service hands the
 * request back on success, so userName is kept for the message shown then.
 */
data class ApproveMembershipRequest(val groupKey: String, val userId: Long, val userName: String?, val approve: Boolean)
