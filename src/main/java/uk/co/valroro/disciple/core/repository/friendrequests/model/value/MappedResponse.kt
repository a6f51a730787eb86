package uk.co.valroro.disciple.core.repository.friendrequests.model.value

/**
 * The body of a failed request: each field in error with its error value, e.g.
 * {"fields": {"friend_request": "already_exists"}}.
 */
data class MappedResponse(val fields: Map<String, String>? = null)
