/*
 * Shows a poll's questions as answer rows, one per entry of the list taken from the poll at
 * construction. On every bind, poll.myVote() decides the row state. Before a vote, a row hides its
 * count and can be tapped. A tap marks the question, sends its id through voteOnPollService and
 * rebinds every row. Once voted, rows show their counts, have no listener, and the chosen answer
 * is marked selected.
 */
package uk.co.valroro.adapter.poll;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import uk.co.valroro.api.service.VoteOnPollService;
import uk.co.valroro.model.Poll;
import uk.co.valroro.model.Question;
import uk.co.valroro.windowcleanerap.R;

/**
 * The answers of a poll. Until the user has voted, tapping an answer votes for it through
 * voteOnPollService; afterwards the answers show their vote counts.
 */
public class VoteOnPollAdapter extends RecyclerView.Adapter<VoteOnPollAdapter.AnswerViewHolder> {

    /**
     * This class never assigns the field. It has to be set before any answer is tapped, because
     * onClick calls update on it.
     */
    VoteOnPollService voteOnPollService;

    private final Poll poll;
    /**
     * This is read once in the constructor. The adapter keeps using the same list object for its
     * count and its rows.
     */
    private final List<Question> questions;

    public VoteOnPollAdapter(Poll poll) {
        this.poll = poll;
        this.questions = poll.getQuestions();
    }

    @Override
    public AnswerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_poll_answer, parent, false);
        return new AnswerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AnswerViewHolder holder, int position) {
        final Question question = questions.get(position);
        // This is worked out again on every bind, so after notifyDataSetChanged all rows switch
        // together to the voted layout.
        final boolean hasVoted = poll.myVote() != null;
        holder.content.setText(question.getContent());
        holder.votes.setVisibility(hasVoted ? View.VISIBLE : View.GONE);
        holder.votes.setText(String.valueOf(question.getVotesCount()));
        holder.itemView.setSelected(question.getVoted());
        // Passing null clears any listener a recycled row still carries, so a row cannot be tapped
        // once the user has voted.
        holder.itemView.setOnClickListener(hasVoted ? null : new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The question is marked before the server call and the rebind that follows it.
                question.vote();
                voteOnPollService.update(question.getId());
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return questions.size();
    }

    static class AnswerViewHolder extends RecyclerView.ViewHolder {
        final TextView content;
        final TextView votes;

        AnswerViewHolder(View itemView) {
            super(itemView);
            content = (TextView) itemView.findViewById(R.id.poll_answer_text);
            votes = (TextView) itemView.findViewById(R.id.poll_answer_votes);
        }
    }
}
