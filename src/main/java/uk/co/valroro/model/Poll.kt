/*
 * Holds a poll's end time, result-visibility flags and questions, and converts them to and from
 * the Poll2 entity using each Question's own converters. Questions get their back-link to the poll
 * only when read through getQuestions.
 */
package uk.co.valroro.model

import org.joda.time.DateTime
import uk.co.valroro.disciple.core.repository.posts.model.entity.Poll2

data class Poll(val id: Long,
                val endsAt: DateTime?,
                val resultsHiddenUntilFinished: Boolean,
                val resultsHiddenUntilVoted: Boolean,
                private val questions: List<Question>) {

    // Links each question back to this poll before handing them out.
    fun getQuestions(): List<Question> {
        // Runs on every read, so questions in a list shared with a copy() point at whichever poll
        // read them last.
        questions.forEach { it.poll = this }
        return questions
    }

    fun myVote(): Question? = questions.firstOrNull(Question::voted)

    fun toCore() = Poll2(
        id = id,
        ends_at = endsAt,
        results_hidden_until_finished = resultsHiddenUntilFinished,
        results_hidden_until_voted = resultsHiddenUntilVoted,
        questions = questions.map { it.toCore() }
    )

    companion object {

        // A null entity gives a null poll.
        fun fromCore(entry: Poll2?): Poll? = entry?.let {
            Poll(entry.id,
                entry.ends_at,
                entry.results_hidden_until_finished,
                entry.results_hidden_until_voted,
                entry.questions.map { Question.fromCore(it) }
            )
        }
    }
}
