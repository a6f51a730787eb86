package uk.co.valroro.disciple.core.service.posts.dto

import org.joda.time.DateTime

/**
 * A poll of a post, with its answers (questions).
 */
class PollDto(
    val id: Long = 0,
    val endsAt: DateTime? = null,
    val resultsHiddenUntilFinished: Boolean = false,
    val resultsHiddenUntilVoted: Boolean = false,
    val questions: List<QuestionDto> = emptyList()
)
