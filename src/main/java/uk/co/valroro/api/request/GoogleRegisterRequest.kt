package uk.co.valroro.api.request

/**
 * A Google sign-in: the ID token Google issued, and, when it registers a new account, the versions
 * of the legal documents the user agreed to.
 */
data class GoogleRegisterRequest(val idToken: String?, val termsConditionsVersion: Int? = null, val privacyPolicyVersion: Int? = null)
