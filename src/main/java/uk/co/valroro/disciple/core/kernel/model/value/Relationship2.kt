package uk.co.valroro.disciple.core.kernel.model.value

/**
 * How a user stands to the signed-in user, by the server's relationship value.
 */
enum class Relationship2(val value: String) {
    SELF("self"),
    FRIEND("friend"),
    OUTGOING_FRIEND_REQUEST("outgoing_friend_request"),
    INCOMING_FRIEND_REQUEST("incoming_friend_request"),
    NO_RELATION("no_relation");

    companion object {
        // An unknown value counts as no relation.
        fun fromValue(value: String): Relationship2 = values().firstOrNull { it.value == value } ?: NO_RELATION

        fun parse(value: String): Relationship2 = fromValue(value)
    }
}
