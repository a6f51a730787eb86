package uk.co.valroro.disciple.core.service.account.dto

/**
 * GET /api/v1/account: the signed-in user.
 */
class AccountResponseDto(val user: AccountDto = AccountDto())
