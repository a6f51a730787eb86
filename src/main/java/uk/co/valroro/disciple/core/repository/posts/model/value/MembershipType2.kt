package uk.co.valroro.disciple.core.repository.posts.model.value

/**
 * How a group is joined: open to all, by request, or for everyone at once.
 */
enum class MembershipType2(val value: String) {
    PUBLIC("public"),
    PRIVATE("private"),
    MANDATORY("mandatory");

    companion object {
        // A missing or unknown value is PUBLIC.
        fun fromValue(value: String): MembershipType2 = values().firstOrNull { it.value == value } ?: PUBLIC
    }
}
