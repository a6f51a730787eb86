package uk.co.valroro.disciple.core.service.account.dto

/**
 * One choice of a multiple choice field.
 */
class ChoiceDto(
    val id: Int = 0,
    val label: String? = null
)
