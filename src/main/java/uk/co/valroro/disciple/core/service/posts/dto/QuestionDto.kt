package uk.co.valroro.disciple.core.service.posts.dto

/**
 * One answer of a poll; voted tells whether the signed-in user chose it.
 */
class QuestionDto(
    val id: Long = 0,
    val content: String? = null,
    val voted: Boolean = false,
    val votesCount: Int = 0
)
