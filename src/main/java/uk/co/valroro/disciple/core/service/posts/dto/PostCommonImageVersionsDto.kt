package uk.co.valroro.disciple.core.service.posts.dto

/**
 * An image of a post, group, comment or author (or a GIF's webp renditions): its id and its
 * versions by name.
 */
class PostCommonImageVersionsDto(
    val id: Long = 0,
    val versions: Map<String, PostCommonImageVersionDto> = emptyMap()
)
