package uk.co.valroro.disciple.core.repository.account.model.role

/**
 * The social network that a custom profile value links to, by the server's url_type; NONE for a
 * plain value.
 */
enum class AccountProvider(val value: String) {
    NONE(""),
    FACEBOOK("facebook"),
    INSTAGRAM("instagram"),
    LINKEDIN("linkedin"),
    SOUNDCLOUD("soundcloud"),
    REDDIT("reddit"),
    SPOTIFY("spotify"),
    TWITTER("twitter");

    companion object {
        fun parse(value: String): AccountProvider = values().firstOrNull { it.value == value } ?: NONE
    }
}
