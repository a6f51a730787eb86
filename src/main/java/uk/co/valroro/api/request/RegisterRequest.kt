package uk.co.valroro.api.request

/**
 * An email registration, with the versions of the legal documents the user agreed to.
 */
data class RegisterRequest(val email: String, val password: String, val termsConditionsVersion: Int, val privacyPolicyVersion: Int)
