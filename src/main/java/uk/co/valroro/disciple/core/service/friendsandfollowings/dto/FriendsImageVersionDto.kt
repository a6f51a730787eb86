package uk.co.valroro.disciple.core.service.friendsandfollowings.dto

import uk.co.valroro.disciple.core.service.posts.dto.PostCommonImageVersionDto

/**
 * One version of an avatar: the same shape as a post image's version.
 */
typealias FriendsImageVersionDto = PostCommonImageVersionDto
