package uk.co.valroro.disciple.core.service.friendrequests.dto

import uk.co.valroro.disciple.core.service.posts.dto.PostCommonImageVersionDto

/**
 * One version of an avatar: the same shape as a post image's version.
 */
typealias UserImageVersionDto = PostCommonImageVersionDto
