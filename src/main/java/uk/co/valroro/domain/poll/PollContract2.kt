package uk.co.valroro.domain.poll

import uk.co.valroro.disciple.core.repository.posts.model.entity.Question

/**
 * A post's poll: the presenter decides what the poll shows, the view shows it.
 */
interface PollContract2 {

    interface View {
        fun showPoll()
        fun hidePoll()

        /**
         * The user has voted but the results stay hidden; only the number of votes is shown.
         */
        fun showHiddenResults(results: Int)
        fun showPollClosed()
        fun showResults()
        fun showVoteButtons()
        fun showVoteButtonsCantSeeResults()
        fun isResultsVisible(): Boolean

        /**
         * Casts the vote when the poll takes it; false leaves the selection as it is.
         */
        fun canVoteOn(questionId: Long): Boolean

        fun createVotePresenter(question: Question): PollVotePresenter2
        fun closeView()
    }

    interface Presenter {
        fun present()
        fun presentResults()
        fun presentVoteButtons()
        fun presentVoteButtonsCantSeeResults()
    }
}
