package uk.co.valroro.model

import uk.co.valroro.disciple.core.kernel.model.entity.Hashtag as CoreHashtag

/**
 * A hashtag in a text: indices are its first and end positions in the text.
 */
class Hashtag(val text: String, val indices: List<Int>) {
    fun toCore() = CoreHashtag(text, indices)

    companion object {
        fun fromCore(hashtag: CoreHashtag) = Hashtag(hashtag.text, hashtag.indices)
    }
}
