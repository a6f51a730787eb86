package uk.co.valroro.disciple.core.service.comments.dto

import uk.co.valroro.disciple.core.service.posts.dto.HashtagDto

/**
 * A hashtag in a comment, as in a post.
 */
typealias CommentHashtagDto = HashtagDto
