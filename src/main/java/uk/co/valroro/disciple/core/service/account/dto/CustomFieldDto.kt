package uk.co.valroro.disciple.core.service.account.dto

/**
 * A custom profile field; choices are given for a multiple choice field.
 */
class CustomFieldDto(
    val id: Int = 0,
    val title: String? = null,
    val valueType: String? = null,
    val mandatory: Boolean = false,
    val showOnOnboarding: Boolean = false,
    val public: Boolean = false,
    val choices: List<ChoiceDto> = emptyList()
)
