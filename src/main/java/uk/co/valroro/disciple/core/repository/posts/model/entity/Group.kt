package uk.co.valroro.disciple.core.repository.posts.model.entity

import uk.co.valroro.disciple.core.kernel.model.value.ImageFromApi
import uk.co.valroro.disciple.core.repository.posts.model.value.Layout2
import uk.co.valroro.disciple.core.repository.posts.model.value.MembershipStatus
import uk.co.valroro.disciple.core.repository.posts.model.value.MembershipType2
import uk.co.valroro.disciple.core.repository.posts.model.value.PostingPermission
import uk.co.valroro.disciple.core.repository.posts.model.value.UserRole

/**
 * The group a post belongs to, with the user's standing in it.
 */
class Group(
        val name: String?,
        val key: String?,
        val membershipType: MembershipType2,
        val postingPermission: PostingPermission,
        val hottestFilterEnabled: Boolean,
        val membersCount: Int,
        val userRole: UserRole,
        val description: String?,
        val layout: Layout2,
        val image: ImageFromApi?,
        val membershipStatus: MembershipStatus
)
