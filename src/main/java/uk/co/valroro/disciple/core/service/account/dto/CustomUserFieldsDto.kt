package uk.co.valroro.disciple.core.service.account.dto

/**
 * GET /api/v2/custom_user_fields: the profile fields this community asks for.
 */
class CustomUserFieldsDto(val customUserFields: List<CustomFieldDto> = emptyList())
