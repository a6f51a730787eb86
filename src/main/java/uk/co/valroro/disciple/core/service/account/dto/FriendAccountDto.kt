package uk.co.valroro.disciple.core.service.account.dto

/**
 * Another user's profile; a user without an id is not converted.
 */
class FriendAccountDto(
    val id: Long? = null,
    val displayName: String? = null,
    val relationship: String? = null,
    val acceptsFriendRequests: Boolean = false,
    val verified: Boolean = false,
    val avatar: AccountAvatarDto? = null,
    val friendsCount: Int = 0,
    val postsCount: Int = 0,
    val followed: Boolean = false,
    val followable: Boolean = false,
    val customUserValues: List<CustomValueDto> = emptyList()
)
