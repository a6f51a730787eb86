/*
 * The email address whose account password is to be reset.
 */
package uk.co.valroro.api.request

data class PasswordResetRequest(val email: String)
