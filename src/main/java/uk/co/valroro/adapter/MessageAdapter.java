/*
 * Shows a chat thread with the current user's messages and everyone else's in separate layouts,
 * plus a loading footer. Each add method appends to the item list, re-sorts it newest first by
 * last-updated time and redraws every row. While binding, a row hides its timestamp when it is
 * close in time to the row above it, so times show only at gaps in the conversation.
 */
package uk.co.valroro.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

import uk.co.valroro.application.DiscipleApplication;
import uk.co.valroro.helpers.RelativeTimeFormatter;
import uk.co.valroro.helpers.UserHelper;
import uk.co.valroro.image.ImageLoader;
import uk.co.valroro.logging.Logger2;
import uk.co.valroro.model.Message;
import uk.co.valroro.windowcleanerap.R;

public class MessageAdapter extends IdListAdapter<Message> {

    @Inject
    UserHelper userSession;

    public MessageAdapter() {
        // Must run before any view type is requested, because getItemViewType reads userSession.
        DiscipleApplication.getComponent().inject(this);
    }

    @Override
    public int getItemViewType(int position) {
        final int type = super.getItemViewType(position);
        if (type == LOAD_TYPE) return type;
        // A LOAD_TYPE from the base class is passed through first. Otherwise own messages get 0
        // and others get 1; onCreateViewHolder maps 0 to the self layout and any other value to
        // the other layout.
        return getItems().get(position).isFrom(userSession.getCurrentUser()) ? 0 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int type) {
        if (type == LOAD_TYPE) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_footer, parent, false);
            return new FooterViewHolder(v);
        }
        ViewGroup v = (ViewGroup) LayoutInflater.from(parent.getContext()).
                inflate(type == 0 ? R.layout.item_chatmessage_self : R.layout.item_chatmessage_other, parent, false);
        return new MessageViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        int type = getItemViewType(position);
        if (type == LOAD_TYPE)
            return;
        MessageViewHolder viewHolder = ((MessageViewHolder) holder);
        Message item = getItems().get(position);
        // For a null item the holder is left showing whatever its previous item set.
        if (item != null) {
            ImageLoader.loadAvatarCached(item.getAuthorAvatar(), viewHolder.avatar, item.getAuthor().getId());
            viewHolder.content.setText(item.getContent());
            Linkify.addLinks(viewHolder.content, Linkify.ALL);
            // Linkify.ALL marks web, email, phone and map text as links, and the link colour is
            // then set to the body text colour.
            viewHolder.content.setLinkTextColor(viewHolder.content.getCurrentTextColor());
            // INVISIBLE rather than GONE keeps the timestamp's space, so rows have the same height
            // whether or not the time shows.
            viewHolder.timestamp.setVisibility(shouldShowTimestamp(position) ? View.VISIBLE : View.INVISIBLE);
            RelativeTimeFormatter.setLastUpdatedText(viewHolder.timestamp, item);
            if (viewHolder.sender != null) {
                viewHolder.sender.setText(item.getDisplayName());
            }
        } else {
            Logger2.log("Error: Message is null in adapter");
        }
    }

    /**
     * Sort by last updated date
     */
    public void sortMessages() {
        // Sorts the item list in place, so getItems must return a mutable list. Comparing right to
        // left gives descending order, so index 0 holds the newest message.
        Collections.sort(getItems(), new Comparator<Message>() {
            /*
             * Compare by last updated date to make sure ordering is correct
             *
             */
            public int compare(Message left, Message right) {
                return compareByLastUpdated(left, right);
            }

            public int compareByLastUpdated(Message left, Message right) {
                return right.getLastUpdated().compareTo(left.getLastUpdated());// uses a reverse order to put new messages first
            }
        });
    }

    /**
     * Appends all new messages to the items, sorts and notify
     *
     * @param messages new messages
     */
    public void addNewMessages(List<Message> messages) {
        // Only messages whose id is not already held are added. Duplicates inside the incoming
        // list are kept, because ids is not updated while looping over it.
        final Set<Object> ids = new HashSet<>();
        for (Message item : getItems()) {
            ids.add(item.getId());
        }
        List<Message> newMessages = new ArrayList<>();
        for (Message item : messages) {
            if (!ids.contains(item.getId())) {
                newMessages.add(item);
            }
        }
        getItems().addAll(newMessages);
        sortMessages();
        notifyDataSetChanged();
    }

    public void addMessage(Message newMessage) {
        // Unlike addNewMessages, there is no id check, so a message already listed is shown twice.
        getItems().add(newMessage);
        sortMessages();
        notifyDataSetChanged();
    }

    public void appendMessages(List<Message> messages) {
        // Adds every given message without checking ids, then re-sorts and redraws like the other
        // add methods.
        getItems().addAll(messages);
        sortMessages();
        notifyDataSetChanged();
    }

    private boolean shouldShowTimestamp(int position) {
        // The newest row, at position 0, always shows its time. Positions past the last item, such
        // as the footer, also return true.
        if (position == 0 || position >= getItems().size())
            return true;
        org.joda.time.DateTime ourTime = getItems().get(position).getLastUpdated();
        org.joda.time.DateTime theirTime = getItems().get(position - 1).getLastUpdated();

        // The Duration runs from this row's time to the previous row's time, so it is positive in
        // newest-first order. Example: a row 7 minutes older than the row above hides its time,
        // while one 15 minutes older shows it.
        org.joda.time.Duration duration = new org.joda.time.Duration(ourTime, theirTime);
        // Rows less than 10 minutes older than the previous (newer) row hide their timestamp.
        if (duration.getStandardMinutes() < 10L) return false;
        return true;
    }

    class MessageViewHolder extends BaseViewHolder {

        @BindView(R.id.avatar)
        ImageView avatar;
        @BindView(R.id.content)
        TextView content;
        @BindView(R.id.timestamp)
        TextView timestamp;
        @BindView(R.id.sender)
        TextView sender;

        private MessageViewHolder(ViewGroup view) {
            super(view);
            ButterKnife.bind(this, view);
        }

    }
}
