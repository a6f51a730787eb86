package uk.co.valroro.model

/**
 * One answer of a poll, with its votes; voted marks the answer the user chose.
 */
class Question(val id: Long, val content: String, var voted: Boolean, val votesCount: Int) {
    // Not sent by the server; the poll links each question to itself when handing them out.
    @Transient
    var poll: Poll? = null

    /**
     * Marks this answer as the user's vote.
     */
    fun vote() {
        voted = true
    }

    fun toCore() = uk.co.valroro.disciple.core.repository.posts.model.entity.Question(id, content, voted, votesCount)

    companion object {
        fun fromCore(core: uk.co.valroro.disciple.core.repository.posts.model.entity.Question) =
                Question(core.id, core.content ?: "", core.voted, core.votesCount)
    }
}
