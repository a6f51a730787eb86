package uk.co.valroro.disciple.core.service.account.dto

/**
 * The signed-in user as the server sends it. Booleans and counts left out of the JSON read false
 * and 0, lists read empty.
 */
class AccountDto(
    val id: Long = 0,
    val email: String? = null,
    val displayName: String? = null,
    val avatar: AccountAvatarDto? = null,
    val relationship: String? = null,
    val bornAt: String? = null,
    val sex: String? = null,
    val acceptsFriendRequests: Boolean = false,
    val facebookUid: String? = null,
    val canPush: Boolean = false,
    val accessibleWalls: List<String> = emptyList(),
    val role: String? = null,
    val verified: Boolean = false,
    val emailConfirmationRequired: Boolean = false,
    val emailConfirmed: Boolean = false,
    val followed: Boolean = false,
    val followable: Boolean = false,
    val friendsCount: Int = 0,
    val postsCount: Int = 0,
    val customUserValues: List<CustomValueDto> = emptyList(),
    val trialTaken: Boolean = false,
    val agreedLegal: AgreedLegalDto? = null,
    val onboardingCompleted: Boolean = false
)
