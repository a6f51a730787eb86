package uk.co.valroro.disciple.core.service.posts.dto

/**
 * A vote of the signed-in user: the poll answer chosen.
 */
class VoteDto(val questionId: Long = 0)
