package uk.co.valroro.disciple.core.service.account.dto

/**
 * A user's value for one custom field; urlType names the site of a link value.
 */
class CustomValueDto(
    val fieldId: Int = 0,
    val value: String = "",
    val urlType: String? = null
)
