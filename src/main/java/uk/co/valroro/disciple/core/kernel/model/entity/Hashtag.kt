package uk.co.valroro.disciple.core.kernel.model.entity

/**
 * A hashtag in a text: indices are its first and end positions, counted in characters as
 * UnicodeHelper splits them. A hashtag opens the wall of the posts that carry it.
 */
class Hashtag(val text: String, val indices: List<Int>) {
    val id: String
        get() = text
}
