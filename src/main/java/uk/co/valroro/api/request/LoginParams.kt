/*
 * The email and password credentials for an email sign-in.
 */
package uk.co.valroro.api.request

data class LoginParams(val email: String, val password: String)
