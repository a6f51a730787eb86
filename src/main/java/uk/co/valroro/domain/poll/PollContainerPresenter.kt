package uk.co.valroro.domain.poll

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import uk.co.valroro.disciple.core.repository.posts.model.entity.Post
import uk.co.valroro.disciple.core.repository.posts.model.entity.Question
import uk.co.valroro.windowcleanerap.R

/**
 * Shows a post's poll in the container: a column of one row per answer, then a line that tells the
 * poll's state. A vote goes to voteClick with the answer's id.
 */
class PollContainerPresenter(
        private val container: ViewGroup,
        private val post: Post,
        private val voteClick: (Long, Post) -> Unit
) : PollContract2.View {

    private val column = LinearLayout(container.context).apply { orientation = LinearLayout.VERTICAL }
    private val status = TextView(container.context)

    fun bind() {
        container.removeAllViews()
        container.addView(column)
        PollPresenter2(this, post).present()
        column.addView(status)
    }

    override fun showPoll() {
        container.visibility = View.VISIBLE
    }

    override fun hidePoll() {
        container.visibility = View.GONE
    }

    override fun createVotePresenter(question: Question): PollVotePresenter2 {
        val row = TextView(container.context)
        val padding = (8 * container.resources.displayMetrics.density).toInt()
        row.setPadding(padding, padding, padding, padding)
        column.addView(row)
        return PollVotePresenter2(question, row)
    }

    override fun showHiddenResults(results: Int) {
        status.text = container.resources.getString(R.string.poll_results_hidden, results)
    }

    override fun showPollClosed() {
        status.setText(R.string.poll_closed)
    }

    override fun showResults() {
        status.text = container.resources.getString(R.string.poll_votes, post.poll?.results ?: 0)
    }

    override fun showVoteButtons() {
        status.text = ""
    }

    override fun showVoteButtonsCantSeeResults() {
        status.setText(R.string.poll_vote_to_see_results)
    }

    override fun isResultsVisible() = post.poll?.isResultsHidden != true

    /**
     * A finished poll takes no vote.
     */
    override fun canVoteOn(questionId: Long): Boolean {
        if (post.poll?.isFinished != false) {
            return false
        }
        voteClick(questionId, post)
        return true
    }

    /**
     * In a list the poll stays in its post; there is no poll view of its own to close.
     */
    override fun closeView() {
    }
}
