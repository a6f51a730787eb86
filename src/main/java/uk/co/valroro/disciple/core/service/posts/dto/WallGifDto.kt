package uk.co.valroro.disciple.core.service.posts.dto

/**
 * A GIF of a post; only its webp renditions are sent.
 */
class WallGifDto(val webp: PostCommonImageVersionsDto = PostCommonImageVersionsDto())
