package uk.co.valroro.disciple.core.service.comments.dto

import uk.co.valroro.disciple.core.service.posts.dto.MentionDto

/**
 * A user mentioned in a comment, as in a post.
 */
typealias CommentMentionDto = MentionDto
