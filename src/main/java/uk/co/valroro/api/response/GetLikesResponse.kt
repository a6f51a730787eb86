package uk.co.valroro.api.response

import uk.co.valroro.disciple.core.service.posts.dto.LikesResponseDto

/**
 * The signed-in user's likes among the asked items: the answer of GET /api/v2/account/likes,
 * which the core service reads into the same class.
 */
typealias GetLikesResponse = LikesResponseDto
