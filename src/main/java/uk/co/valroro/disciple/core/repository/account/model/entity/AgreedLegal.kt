package uk.co.valroro.disciple.core.repository.account.model.entity

/**
 * The versions of the privacy policy and of the terms and conditions that the user agreed to.
 */
class AgreedLegal(val privacyPolicyVersion: Int, val termsConditionsVersion: Int)
