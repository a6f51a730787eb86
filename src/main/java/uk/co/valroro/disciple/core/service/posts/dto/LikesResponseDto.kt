package uk.co.valroro.disciple.core.service.posts.dto

/**
 * GET /api/v2/account/likes: the signed-in user's likes among the asked ids (posts or comments).
 */
class LikesResponseDto(val likes: List<Like> = emptyList()) {

    class Like(val likeableId: Long = 0)
}
