/*
 * Drives a poll view for one post. present() hides the view when the post has no poll; otherwise
 * it makes one vote presenter per question, binds each for voting, then applies the poll's stored
 * display state or, when none is stored, the one decideState computes, which update() saves back.
 * Each state's method rebinds every vote presenter for voting or results and switches the view's
 * mode; three of them also record their state on the poll. Voting on a question selects its
 * presenter and deselects all others.
 */
package uk.co.valroro.domain.poll

import uk.co.valroro.disciple.core.repository.posts.model.entity.Poll
import uk.co.valroro.disciple.core.repository.posts.model.entity.Post
import uk.co.valroro.disciple.core.repository.posts.model.entity.Question
import uk.co.valroro.disciple.core.repository.posts.model.value.PollDisplayState

class PollPresenter2(val view: PollContract2.View, var post: Post) : PollContract2.Presenter {

    private val votePresenters = ArrayList<PollVotePresenter2>()

    /**
     * Read from post once at construction; assigning a new post later does not change this field,
     * while present() and presentHiddenResults() read post.poll directly.
     */
    private var poll: Poll? = post.poll


    override fun present() {
        if (post.poll == null) {
            view.hidePoll()
            return
        } else {
            view.showPoll()
        }

        val questionIds = ArrayList<Long?>()

        for (question in getQuestions(poll)) {
            questionIds.add(question.id)
        }

        for (question in getQuestions(poll)) {
            val votePresenter = view.createVotePresenter(question)
            // The states that rebind below replace this callback; presentHiddenResults keeps it.
            votePresenter.bindVoting(poll!!) { voteOnQuestion(votePresenter) }
            votePresenters.add(votePresenter)
        }

        poll?.displayState?.let {
            setDisplayState(it)
        } ?: run {
            update()
        }
    }

    private fun getQuestions(poll: Poll?): List<Question> {
        return poll?.questions ?: emptyList()
    }

    private fun update() {
        val state = PollDisplayState.decideState(poll!!)
        poll?.displayState = state
        setDisplayState(state)
    }

    private fun setDisplayState(pollDisplayState: PollDisplayState) {
        when (pollDisplayState) {
            PollDisplayState.VOTED_NO_RESULTS -> presentHiddenResults()
            PollDisplayState.FINISHED -> closePoll()
            PollDisplayState.VOTED_RESULTS -> presentResults()
            PollDisplayState.VOTE_FOR -> presentVoteButtons()
            PollDisplayState.CANT_SEE_RESULTS_UNTIL_VOTE -> presentVoteButtonsCantSeeResults()
        }
    }

    private fun presentHiddenResults() {
        val currentPoll = post.poll

        view.showHiddenResults(
            currentPoll!!.results
        )
    }

    private fun closePoll() {
        for (votePresenter in votePresenters) {
            votePresenter.bindResults(poll!!) { view.closeView() }
        }
        view.showPollClosed()
    }

    override fun presentResults() {
        for (votePresenter in votePresenters) {
            votePresenter.bindResults(poll!!) { view.closeView() }
        }
        view.showResults()
        // Recording the state makes a later present() reapply results without calling decideState.
        poll!!.displayState = PollDisplayState.VOTED_RESULTS
    }

    override fun presentVoteButtons() {
        for (votePresenter in votePresenters) {
            votePresenter.bindVoting(poll!!) {
                // In this mode a vote only counts while the view reports results as visible.
                if (view.isResultsVisible()) {
                    voteOnQuestion(votePresenter)
                }
            }
        }
        view.showVoteButtons()
        poll!!.displayState = PollDisplayState.VOTE_FOR
    }

    override fun presentVoteButtonsCantSeeResults() {
        for (votePresenter in votePresenters) {
            votePresenter.bindVoting(poll!!) { voteOnQuestion(votePresenter) }
        }

        view.showVoteButtonsCantSeeResults()
        poll!!.displayState = PollDisplayState.CANT_SEE_RESULTS_UNTIL_VOTE
    }

    fun voteOnQuestion(votePresenter: PollVotePresenter2) {
        // When the view refuses this question, no presenter's selection changes.
        if (!view.canVoteOn(votePresenter.questionId())) {
            return
        }
        for (vp in votePresenters) {
            if (vp.questionId() == votePresenter.questionId()) {
                vp.select()
            } else {
                vp.deselect()
            }
        }
    }
}
