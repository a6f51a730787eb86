package uk.co.valroro.disciple.core.service.posts.dto

/**
 * The poll as it stands after the vote.
 */
class PollVoteResponseDto(val poll: PollDto = PollDto())
