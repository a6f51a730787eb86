package uk.co.valroro.disciple.core.repository.posts.model.value

/**
 * The user's role in a group.
 */
enum class UserRole(val value: String) {
    ADMIN("admin"),
    MEMBER("member"),
    NONE("");

    companion object {
        // A missing or unknown value is NONE.
        fun fromValue(value: String): UserRole = values().firstOrNull { it.value == value } ?: NONE
    }
}
