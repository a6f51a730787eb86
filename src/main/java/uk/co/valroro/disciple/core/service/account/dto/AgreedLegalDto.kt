package uk.co.valroro.disciple.core.service.account.dto

/**
 * The versions of the legal documents the user agreed to.
 */
class AgreedLegalDto(
    val privacyPolicyVersion: Int = 0,
    val termsConditionsVersion: Int = 0
)
