package uk.co.valroro.disciple.core.service.comments.dto

import uk.co.valroro.disciple.core.service.posts.dto.VideoVersionDto

/**
 * One quality of a comment's video, as of a post's.
 */
typealias CommentVideoVersionDto = VideoVersionDto
