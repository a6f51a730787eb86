/*
 * Signs in with a Facebook access token, which may be null.
 */
package uk.co.valroro.api.request

data class LoginFacebookRequest(val facebookToken: String?)
