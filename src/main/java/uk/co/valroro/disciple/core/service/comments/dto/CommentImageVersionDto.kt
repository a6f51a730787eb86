package uk.co.valroro.disciple.core.service.comments.dto

import uk.co.valroro.disciple.core.service.posts.dto.PostCommonImageVersionDto

/**
 * One version of a comment's image: the same shape as a post image's version.
 */
typealias CommentImageVersionDto = PostCommonImageVersionDto
