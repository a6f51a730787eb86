package uk.co.valroro.disciple.core.service.comments.dto

import uk.co.valroro.disciple.core.service.posts.dto.LikesResponseDto

/**
 * The signed-in user's likes among the asked comment ids, as for posts.
 */
typealias CommentsLikesResponseDto = LikesResponseDto
