package uk.co.valroro.disciple.core.repository.posts.model.entity

import org.joda.time.DateTime
import uk.co.valroro.disciple.core.repository.posts.model.value.PollDisplayState

/**
 * The poll of a post and its answers (questions). Results may stay hidden until it ends or until
 * the user has voted; displayState is what the poll's view last showed.
 */
class Poll(
        val id: Long,
        val endsAt: DateTime?,
        val resultsHiddenUntilFinished: Boolean,
        val resultsHiddenUntilVoted: Boolean,
        val questions: List<Question>
) {
    var displayState: PollDisplayState? = null

    val isFinished: Boolean
        get() = endsAt?.isBeforeNow ?: false

    val hasVoted: Boolean
        get() = questions.any { it.voted }

    val isResultsHidden: Boolean
        get() = resultsHiddenUntilFinished

    val isResultsHiddenUntilVote: Boolean
        get() = resultsHiddenUntilVoted

    // The votes cast on all the answers.
    val results: Int
        get() = questions.sumOf { it.votesCount }

    val ends_at: DateTime?
        get() = endsAt

    val results_hidden_until_finished: Boolean
        get() = resultsHiddenUntilFinished

    val results_hidden_until_voted: Boolean
        get() = resultsHiddenUntilVoted

    companion object {
        // A poll under the server's field names, as the legacy model builds it.
        operator fun invoke(id: Long, ends_at: DateTime?, results_hidden_until_finished: Boolean,
                            results_hidden_until_voted: Boolean, questions: List<Question>) =
                Poll(id, ends_at, results_hidden_until_finished, results_hidden_until_voted, questions)
    }
}

/**
 * The legacy model names the poll entity Poll2.
 */
typealias Poll2 = Poll
