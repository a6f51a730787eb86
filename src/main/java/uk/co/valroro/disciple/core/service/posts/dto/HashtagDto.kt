package uk.co.valroro.disciple.core.service.posts.dto

/**
 * A hashtag in a post, with its first and end positions.
 */
class HashtagDto(
    val text: String = "",
    val indices: List<Int> = emptyList()
)
