/*
 * Wraps a list of VoteDto values, exposed read-only, in one object.
 */
package uk.co.valroro.disciple.core.service.posts.dto

class VotesResponseDto(
    val votes: List<VoteDto>
)
