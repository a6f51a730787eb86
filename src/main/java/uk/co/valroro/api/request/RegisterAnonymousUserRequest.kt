package uk.co.valroro.api.request

/**
 * An account without an email address: the server picks the name, the user picks the password.
 */
data class RegisterAnonymousUserRequest(val password: String)
