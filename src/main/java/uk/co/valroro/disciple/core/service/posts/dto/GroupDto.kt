package uk.co.valroro.disciple.core.service.posts.dto

/**
 * The group a post belongs to, with the signed-in user's standing in it.
 */
class GroupDto(
    val name: String? = null,
    val key: String? = null,
    val membershipType: String? = null,
    val postingPermission: String? = null,
    val hottestFilterEnabled: Boolean = false,
    val membersCount: Int = 0,
    val userRole: String? = null,
    val description: String? = null,
    val layout: String? = null,
    val image: PostCommonImageVersionsDto? = null,
    val membershipStatus: String? = null
)
