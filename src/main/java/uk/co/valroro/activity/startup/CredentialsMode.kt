package uk.co.valroro.activity.startup

/**
 * How the user is signing in or registering on RegisterUserActivity: email and password, Facebook
 * or Google.
 */
enum class CredentialsMode {
    email, facebook, gmail
}
