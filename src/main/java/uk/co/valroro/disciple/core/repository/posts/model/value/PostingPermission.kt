package uk.co.valroro.disciple.core.repository.posts.model.value

/**
 * Who may post in a group.
 */
enum class PostingPermission(val value: String) {
    EVERYONE("everyone"),
    ADMINS("admins");

    companion object {
        // A missing or unknown value is ADMINS.
        fun fromValue(value: String): PostingPermission = values().firstOrNull { it.value == value } ?: ADMINS
    }
}
