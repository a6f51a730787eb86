package uk.co.valroro.disciple.core.service.posts.dto

/**
 * A user mentioned in a post, with the first and end positions of the mention.
 */
class MentionDto(
    val userId: Long = 0,
    val indices: List<Int> = emptyList()
)
