package uk.co.valroro.domain.poll

import android.graphics.Color
import android.widget.TextView
import uk.co.valroro.disciple.core.repository.posts.model.entity.Poll
import uk.co.valroro.disciple.core.repository.posts.model.entity.Question

/**
 * One answer of a poll in its row: a vote button, or the answer with its share of the votes.
 */
class PollVotePresenter2(private val question: Question, private val row: TextView) {

    fun questionId() = question.id

    fun bindVoting(poll: Poll, onClick: () -> Unit) {
        row.text = question.content
        row.setOnClickListener { onClick() }
        if (question.voted) select() else deselect()
    }

    /**
     * The share is of all the poll's votes, e.g. 3 of 12 votes shows 25%.
     */
    fun bindResults(poll: Poll, onClick: () -> Unit) {
        val percent = if (poll.results > 0) question.votesCount * 100 / poll.results else 0
        row.text = "${question.content ?: ""}  $percent%"
        row.setOnClickListener { onClick() }
        if (question.voted) select() else deselect()
    }

    fun select() {
        row.isSelected = true
        row.setBackgroundColor(SELECTED_COLOR)
    }

    fun deselect() {
        row.isSelected = false
        row.setBackgroundColor(Color.TRANSPARENT)
    }

    companion object {
        private val SELECTED_COLOR = Color.rgb(0xBB, 0xDE, 0xFB)
    }
}
