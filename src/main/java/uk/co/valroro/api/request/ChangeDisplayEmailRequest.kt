/*
 * Request body holding only the email to set as display email.
 */
package uk.co.valroro.api.request

data class ChangeDisplayEmailRequest(val email: String)
