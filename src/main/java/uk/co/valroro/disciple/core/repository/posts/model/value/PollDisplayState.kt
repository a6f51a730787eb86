/*
 * Maps a Poll's flags to one of five display states, and decideState checks its cases in order so
 * the first match wins.
 */
package uk.co.valroro.disciple.core.repository.posts.model.value

import uk.co.valroro.disciple.core.repository.posts.model.entity.Poll

enum class PollDisplayState {
    VOTE_FOR,
    VOTED_RESULTS,
    CANT_SEE_RESULTS_UNTIL_VOTE,
    FINISHED,
    VOTED_NO_RESULTS;

    companion object {

        fun decideState(poll: Poll): PollDisplayState {
            val isVoted: Boolean = poll.isResultsHidden
            val isHidden: Boolean = poll.isResultsHiddenUntilVote
            return when {
                // A finished poll shows FINISHED whatever its other flags say.
                poll.isFinished -> FINISHED
                isVoted && !poll.isFinished && poll.hasVoted -> VOTED_NO_RESULTS
                isVoted && !poll.isFinished && !poll.hasVoted -> CANT_SEE_RESULTS_UNTIL_VOTE
                // Reached only when isResultsHidden is false; for example, hidden until vote with
                // hasVoted true falls through to VOTED_RESULTS.
                isHidden && !poll.hasVoted -> CANT_SEE_RESULTS_UNTIL_VOTE
                poll.hasVoted -> VOTED_RESULTS
                else -> VOTE_FOR
            }
        }
    }
}
