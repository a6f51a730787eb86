package uk.co.valroro.disciple.core.repository.friendrequests.model.value

import com.google.gson.annotations.SerializedName

/**
 * The body of a failed request: each field in error with its error value, e.g.
 * {"errors": {"friend_request": "already_exists"}}.
 */
data class MappedResponse(@SerializedName("errors") val fields: Map<String, String>? = null)
