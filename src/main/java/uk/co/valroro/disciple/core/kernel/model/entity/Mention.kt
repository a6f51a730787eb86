package uk.co.valroro.disciple.core.kernel.model.entity

/**
 * A mentioned user in a text: indices are its first and end positions, counted in characters as
 * UnicodeHelper splits them.
 */
class Mention(val userId: Long, val indices: List<Int>) {
    val id: Long
        get() = userId
}
