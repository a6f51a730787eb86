/*
 * Shows participants as rows with avatar and display name, plus controls chosen from the
 * relationship: a send-message action, a request-sent label or a select control. Binding runs the
 * base click handling first and then sets each control's visibility. A participant who cannot
 * request friendship never shows select. Tapping send-message hands a CreateConversationRequest
 * for that participant to the injected service. Tapping the avatar or name opens either the user's
 * own profile or the participant's profile through ProfileNavigator.
 */
package uk.co.valroro.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import javax.inject.Inject;

import uk.co.valroro.api.request.CreateConversationRequest;
import uk.co.valroro.api.service.CreateConversationService;
import uk.co.valroro.application.DiscipleApplication;
import uk.co.valroro.helpers.DeepLinkHandler;
import uk.co.valroro.helpers.ProfileNavigator;
import uk.co.valroro.image.ImageLoader;
import uk.co.valroro.model.Participant;
import uk.co.valroro.model.Relationship;
import uk.co.valroro.windowcleanerap.R;

public class ParticipantAdapter extends IdListAdapter<Participant> {
    /**
     * This activity is the inflater context and also opens profiles, so rows depend on it.
     */
    private final android.support.v4.app.FragmentActivity activity;

    @Inject
    CreateConversationService conversationService;
    @Inject
    protected DeepLinkHandler userHelper;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return newViewHolder(parent, viewType);
    }

    public ParticipantAdapter(android.support.v4.app.FragmentActivity activity) {
        this.activity = activity;

        // Injection happens in the constructor, so conversationService and userHelper are set
        // before any binding.
        DiscipleApplication.getComponent().inject(this);
    }

    public ViewHolder newViewHolder(ViewGroup parent, int viewType) {
        ViewGroup layout = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.item_fm_add_friend, parent, false);
        return new ViewHolder(layout);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder_, int position) {
        // The base call sets the row click listener, which reports the participant to the
        // adapter's ItemClickListener.
        super.onBindViewHolder(holder_, position);

        final Participant participant = getItems().get(position);
        ViewHolder holder = (ViewHolder) holder_;

        // configure current participant
        ImageLoader.loadAvatar(participant.getAvatar(), holder.avatar, participant.getId());
        holder.name.setText(participant.getDisplayName());

        // Each listed relationship sets all three controls, so a recycled row does not keep the
        // previous participant's state. For example, FRIEND shows only sendMsg.
        switch (participant.getRelationship()) {
            // in case of self show nothing
            case SELF:
                holder.requestSent.setVisibility(View.GONE);
                holder.select.setVisibility(View.GONE);
                holder.sendMsg.setVisibility(View.GONE);
                break;
            case FRIEND:
                holder.requestSent.setVisibility(View.GONE);
                holder.select.setVisibility(View.GONE);
                holder.sendMsg.setVisibility(View.VISIBLE);
                break;
            case OUTGOING_FRIEND_REQUEST:
                holder.requestSent.setVisibility(View.VISIBLE);
                holder.select.setVisibility(View.GONE);
                holder.sendMsg.setVisibility(View.GONE);
                break;
            case NO_RELATION:
                holder.requestSent.setVisibility(View.GONE);
                holder.select.setVisibility(View.VISIBLE);
                holder.sendMsg.setVisibility(View.GONE);
                break;
            case INCOMING_FRIEND_REQUEST:
                holder.requestSent.setVisibility(View.GONE);
                holder.select.setVisibility(View.VISIBLE);
                holder.sendMsg.setVisibility(View.GONE);
                break;
        }
        // This runs after the switch, so it overrides the NO_RELATION and INCOMING_FRIEND_REQUEST
        // cases that show select.
        if (!participant.canRequestFriendship()) {
            holder.select.setVisibility(View.GONE);
        }
        // The listener is set on every bind, so it captures the participant now shown and replaces
        // the one from an earlier item.
        holder.sendMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                conversationService.update(new CreateConversationRequest(participant));
            }
        });
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.avatar)
        ImageView avatar;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.select)
        TextView select;
        @BindView(R.id.request_sent)
        TextView requestSent;
        @BindView(R.id.send_message)
        TextView sendMsg;

        public ViewHolder(ViewGroup itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.avatar)
        void onAvatarClick(View view) {
            openProfile(view);
        }

        @OnClick(R.id.name)
        void onNameClick(View view) {
            openProfile(view);
        }

        private void openProfile(View view) {
            // Looks the participant up by the adapter position at click time, not the position
            // captured when the row was bound.
            final Participant participant = getItems().get(getAdapterPosition());
            // SELF opens the own-profile screen without using an id; any other relationship passes
            // the participant's id.
            if (participant.getRelationship() == Relationship.SELF) {
                new ProfileNavigator(activity).openOwnProfile();
            } else {
                new ProfileNavigator(activity).openUserProfile(Long.valueOf(participant.getId()));
            }
        }
    }
}
