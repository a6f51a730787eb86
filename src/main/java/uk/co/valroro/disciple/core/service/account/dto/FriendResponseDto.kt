package uk.co.valroro.disciple.core.service.account.dto

/**
 * GET /api/v1/accounts/{id}: another user's profile.
 */
class FriendResponseDto(val user: FriendAccountDto = FriendAccountDto())
