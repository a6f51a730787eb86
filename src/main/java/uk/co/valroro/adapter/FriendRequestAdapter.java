/*
 * Lists incoming friend requests, each row with accept and decline buttons and a busy overlay. A
 * tap on either button hands the request at the holder's current position to the matching
 * callback. Progress is reported back through setRequestBusy, which finds the row through the
 * holders map filled during binding and toggles its overlay and buttons. The accept and decline
 * callbacks must be set before the first tap, because the click handlers call them without a null
 * check.
 */
package uk.co.valroro.adapter;

import android.animation.Animator;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.HashMap;
import java.util.Map;

import uk.co.valroro.image.ImageLoader;
import uk.co.valroro.logging.Logger2;
import uk.co.valroro.model.FriendRequest;
import uk.co.valroro.windowcleanerap.R;

public class FriendRequestAdapter extends IdListAdapter<FriendRequest> {

    /**
     * Names which button's operation a busy change refers to when passed to setRequestBusy.
     */
    public enum RequestAction {
        ACCEPT,
        DECLINE
    }

    /**
     * Set through the setters below and called from the holder's click handlers with the tapped
     * request.
     */
    protected ItemClickListener<FriendRequest> declineCallback;
    protected ItemClickListener<FriendRequest> acceptCallback;
    /**
     * Filled during bind and keyed by request, so setRequestBusy can reach the row showing that
     * request. A holder's entry is dropped when it is bound to another request.
     */
    private Map<FriendRequest, ViewHolder> holders = new HashMap<>();

    /**
     * The holder is looked up in holders; a request that no row shows is skipped.
     */
    public void setRequestBusy(FriendRequest request, RequestAction action, Boolean busy) {
        // busy must not be null, because setBusy unboxes it with the ! operator.
        Logger2.logValue(busy);
        ViewHolder holder = holders.get(request);
        if (holder != null) holder.setBusy(action, busy);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup view, int type) {
        if (type == LOAD_TYPE) {
            View v = LayoutInflater.from(view.getContext()).inflate(R.layout.list_footer, null, false);
            return new FooterViewHolder(v);
        }
        View v = LayoutInflater.from(view.getContext()).inflate(R.layout.item_fm_friend_request, null, false);
        return new FriendRequestAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Footer rows have none of the request fields, so binding stops before the cast to
        // ViewHolder.
        int type = getItemViewType(position);
        if (type == LOAD_TYPE) return;
        super.onBindViewHolder(holder, position);
        ViewHolder viewHolder = (ViewHolder) holder;
        FriendRequest item = getItems().get(position);
        ImageLoader.loadAvatarCached(item.getSender().getAvatar(), viewHolder.avatar, item.getSender().getId());
        viewHolder.name.setText(item.getDisplayName());
        // Example: a recycled holder that showed request A and is now bound to B loses its A
        // entry, so a later setRequestBusy for A finds nothing instead of changing B's row.
        holders.values().remove(viewHolder);
        // HashMap lookups use FriendRequest's equals and hashCode, so setRequestBusy must be given
        // a request equal to the one bound here.
        holders.put(item, viewHolder);
    }

    public void setDeclineCallback(ItemClickListener<FriendRequest> callback) {
        this.declineCallback = callback;
    }

    public void setAcceptCallback(ItemClickListener<FriendRequest> callback) {
        this.acceptCallback = callback;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.avatar)
        ImageView avatar;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.friend_request_accept)
        View accept;
        @BindView(R.id.friend_request_decline)
        View decline;
        @BindView(R.id.busy_overlay)
        View busyOverlay;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        @OnClick(R.id.friend_request_accept)
        void onAccept() {
            Logger2.trace();
            // getAdapterPosition gives the row's current position rather than the bind-time one. A
            // request inserted above the row after binding still resolves to the request this row
            // shows.
            acceptCallback.onItemClick(getItems().get(getAdapterPosition()));
        }

        @OnClick(R.id.friend_request_decline)
        void onDecline() {
            Logger2.trace();
            declineCallback.onItemClick(getItems().get(getAdapterPosition()));
        }

        /**
         * Turning busy on disables both buttons and shows the overlay at full opacity at once.
         * Turning it off re-enables them and fades the overlay from 1 to 0 over 1000 ms, then
         * hides it.
         */
        private void setBusy(RequestAction action, Boolean busy) {
            Logger2.logValue(busy);
            accept.setEnabled(!busy);
            decline.setEnabled(!busy);
            if (!busy) {
                busyOverlay.setAlpha(1f);
                // Alpha is reset to 1 first, so the fade always starts from full opacity even if
                // the overlay was already partly faded.
                busyOverlay.animate().alpha(0f).setDuration(1000).setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        busyOverlay.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }
                });
            } else {
                // VISIBLE is set after the cancel, because cancelling a running fade can still
                // fire its end callback, which hides the overlay.
                busyOverlay.animate().cancel();
                busyOverlay.setAlpha(1f);
                busyOverlay.setVisibility(View.VISIBLE);
            }
        }
    }

}
