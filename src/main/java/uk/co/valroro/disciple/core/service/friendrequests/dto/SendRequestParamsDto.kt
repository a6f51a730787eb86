package uk.co.valroro.disciple.core.service.friendrequests.dto

/**
 * Body of a friend request: the user it goes to.
 */
class SendRequestParamsDto(val receiverId: Long)
