package uk.co.valroro.api.request

/**
 * A friend request to the given user (the same body as the core service's SendRequestParamsDto).
 */
data class SendFriendRequestParams(val receiverId: Long)
