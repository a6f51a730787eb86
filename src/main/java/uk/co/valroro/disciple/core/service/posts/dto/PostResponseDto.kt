package uk.co.valroro.disciple.core.service.posts.dto

/**
 * GET /api/v2/posts/{id}: one post.
 */
class PostResponseDto(val post: PostDto = PostDto())
