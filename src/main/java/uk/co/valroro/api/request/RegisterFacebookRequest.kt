package uk.co.valroro.api.request

/**
 * A registration with a Facebook access token; the name is the one Facebook gave.
 */
data class RegisterFacebookRequest(val name: String?, val facebookToken: String?, val termsConditionsVersion: Int, val privacyPolicyVersion: Int)
