package uk.co.valroro.disciple.core.repository.account.model.role

/**
 * The user's role, by the server's role value.
 */
enum class Role(val value: String) {
    ANONYMOUS("anonymous"),
    USER("user"),
    CONTRIBUTOR("contributor"),
    ARTIST("artist"),
    MANAGER("manager"),
    MODERATOR("moderator"),
    ADMINISTRATOR("administrator");

    companion object {
        // A missing or unknown role has no rights beyond an anonymous user's.
        fun parse(value: String?): Role = values().firstOrNull { it.value == value } ?: ANONYMOUS
    }
}
