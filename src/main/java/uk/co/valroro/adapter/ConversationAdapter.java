/*
 * Lists conversations newest first, merging incoming ones with those already shown, and keeps each
 * row's unread marker current. updateConversations combines and sorts the list. onBindViewHolder
 * draws either a group avatar grid or a single avatar, the last message, participants and time. It
 * then subscribes to conversationRepository for that conversation's id and adds the subscription
 * to the inherited subscriptions collection.
 */
package uk.co.valroro.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;

import rx.functions.Action1;

import uk.co.valroro.application.DiscipleApplication;
import uk.co.valroro.application.FmConversationSubject;
import uk.co.valroro.helpers.RelativeTimeFormatter;
import uk.co.valroro.image.ImageLoader;
import uk.co.valroro.model.Conversation;
import uk.co.valroro.model.Membership;
import uk.co.valroro.model.Participant;
import uk.co.valroro.windowcleanerap.R;

public class ConversationAdapter extends IdListAdapter<Conversation> {
    /**
     * Filled by the application component in the constructor; it must be set before any row is
     * bound.
     */
    FmConversationSubject conversationRepository;

    public class ViewHolder extends android.support.v7.widget.RecyclerView.ViewHolder {
        @BindView(R.id.avatar)
        ImageView avatar;
        @BindView(R.id.avatar1)
        ImageView avatar1;
        @BindView(R.id.avatar2)
        ImageView avatar2;
        @BindView(R.id.avatar3)
        ImageView avatar3;
        @BindView(R.id.avatar4)
        ImageView avatar4;
        /**
         * The group avatar slots in display order. The array is built after ButterKnife.bind, so
         * it holds the bound views rather than nulls.
         */
        ImageView[] avatarViews;
        @BindView(R.id.avatar_frame)
        ViewSwitcher avatarFrame;
        @BindView(R.id.last_message)
        TextView lastMessage;
        @BindView(R.id.new_messages)
        View newMessages;
        @BindView(R.id.participants)
        TextView participants;
        @BindView(R.id.fm_conv_timestamp)
        TextView timestamp;

        public ViewHolder(ViewGroup viewGroup) {
            super(viewGroup);
            ButterKnife.bind(this, viewGroup);
            this.avatarViews = new ImageView[]{this.avatar1, this.avatar2, this.avatar3, this.avatar4};
        }

        public void updateNewMessages(Conversation conversation) {
            // 4 is View.INVISIBLE, so the marker's space stays reserved while it is hidden.
            this.newMessages.setVisibility(conversation.hasNewMessages() ? 0 : 4);
        }
    }

    public ConversationAdapter() {
        DiscipleApplication.getComponent().inject(this);
    }

    public void updateConversations(List<Conversation> list) {
        // Incoming conversations replace shown ones with the same id, and shown ones absent from
        // list are kept. Example: shown A,B and incoming B',C give B',C,A before sorting.
        HashSet hashSet = new HashSet();
        for (Conversation id : list) {
            hashSet.add(id.getId());
        }
        List arrayList = new ArrayList(list);
        for (Conversation conversation : getItems()) {
            if (!hashSet.contains(conversation.getId())) {
                arrayList.add(conversation);
            }
        }
        // newest first
        Collections.sort(arrayList, new Comparator<Conversation>() {
            @Override
            public int compare(Conversation conversation, Conversation conversation2) {
                // Comparing the second argument to the first sorts in descending order, so the
                // latest getLastUpdated comes first.
                return conversation2.getLastUpdated().compareTo(conversation.getLastUpdated());
            }
        });
        setItems(arrayList);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        if (i == LOAD_TYPE) {
            return new FooterViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_footer, viewGroup, false));
        }
        return new ViewHolder((ViewGroup) LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_fm_conversation, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // Only ordinary rows, type 0, are bound; footer and any other types return before the cast
        // to ViewHolder.
        if (getItemViewType(i) != 0) {
            return;
        }
        super.onBindViewHolder(viewHolder, i);
        final ViewHolder viewHolder2 = (ViewHolder) viewHolder;
        final Conversation conversation = getItems().get(i);
        if (conversation.isParty()) {
            // Child 0 of the switcher is the group grid and child 1 is the single avatar.
            viewHolder2.avatarFrame.setDisplayedChild(0);
            List others = conversation.getOthers();
            for (ImageView imageView : viewHolder2.avatarViews) {
                // Every slot is cleared first, so a recycled row cannot keep avatars from a larger
                // group.
                imageView.setImageDrawable(null);
            }
            for (int i2 = 0; i2 < others.size(); i2++) {
                // Only the first four other members get avatars; the rest are skipped.
                if (i2 < viewHolder2.avatarViews.length) {
                    Participant user = ((Membership) others.get(i2)).getUser();
                    ImageLoader.loadAvatarCached(user.getAvatar(), viewHolder2.avatarViews[i2], user.getId());
                }
            }
        } else {
            viewHolder2.avatarFrame.setDisplayedChild(1);
            viewHolder2.avatar.setImageDrawable(null);
            // A one-to-one conversation with no other member keeps a blank avatar.
            if (!conversation.getOthers().isEmpty()) {
                Participant user2 = conversation.getOther().getUser();
                ImageLoader.loadAvatarCached(user2.getAvatar(), viewHolder2.avatar, user2.getId());
            }
        }
        viewHolder2.lastMessage.setText(conversation.getLastMessage().getDisplayText());
        viewHolder2.participants.setText(conversation.getOthersText());
        RelativeTimeFormatter.setLastUpdatedText(viewHolder2.timestamp, conversation);
        viewHolder2.updateNewMessages(conversation);
        // A subscription is added on every bind. Each update reruns updateNewMessages on the
        // holder and Conversation captured at bind time.
        this.subscriptions.add(this.conversationRepository.subscribe(conversation.getId(), new Action1() {
            @Override
            public void call(Object obj) {
                onConversationUpdate((FmConversationSubject.ConversationUpdate) obj);
            }

            public void onConversationUpdate(FmConversationSubject.ConversationUpdate conversationUpdate) {
                viewHolder2.updateNewMessages(conversation);
            }
        }));
    }
}
