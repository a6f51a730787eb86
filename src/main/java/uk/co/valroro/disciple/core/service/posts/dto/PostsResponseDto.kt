package uk.co.valroro.disciple.core.service.posts.dto

import uk.co.valroro.disciple.core.service.common.MetaPaginationDto

/**
 * One page of posts (a wall, a hashtag, a user's recent posts).
 */
class PostsResponseDto(
    val posts: List<PostDto> = emptyList(),
    val meta: MetaPaginationDto? = null
)
