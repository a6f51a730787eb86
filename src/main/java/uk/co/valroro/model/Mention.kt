package uk.co.valroro.model

import uk.co.valroro.disciple.core.kernel.model.entity.Mention as CoreMention

/**
 * A mentioned user in a text: indices are the mention's first and end positions in the text.
 */
class Mention(val userId: Long, val indices: List<Int>) {
    fun toCore() = CoreMention(userId, indices)

    companion object {
        fun fromCore(mention: CoreMention) = Mention(mention.userId, mention.indices)
    }
}
