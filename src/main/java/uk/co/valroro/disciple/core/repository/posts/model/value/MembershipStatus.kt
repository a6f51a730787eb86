package uk.co.valroro.disciple.core.repository.posts.model.value

/**
 * The user's membership of a group.
 */
enum class MembershipStatus(val value: String) {
    MEMBER("member"),
    REQUESTED("requested"),
    NOT_MEMBER("not_member");

    companion object {
        // A missing or unknown value is NOT_MEMBER.
        fun fromValue(value: String): MembershipStatus = values().firstOrNull { it.value == value } ?: NOT_MEMBER
    }
}
