/*
 * Shows a list of friends to pick from, each row with an avatar, a display name and a select icon
 * whose image comes from the ItemSelector. Tapping the icon passes the friend to the inherited
 * listener and then asks the selector again. The icon therefore shows whatever selection state the
 * listener left behind. Friend rows and the footer row are both built as this adapter's
 * ViewHolder.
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

import uk.co.valroro.image.ImageLoader;
import uk.co.valroro.model.FriendItem;
import uk.co.valroro.windowcleanerap.R;

public class FriendNewMessageAdapter extends IdListAdapter<FriendItem> {

    /**
     * Queried on every bind and after every tap, so it must reflect the current selection whenever
     * a row is drawn.
     */
    private final ItemSelector selector;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int type) {
        return buildViewHolder(parent, type);
    }

    public FriendNewMessageAdapter(ItemSelector selector) {
        this.selector = selector;
    }

    public interface ItemSelector {
        boolean isSelected(FriendItem item);
    }

    /**
     * Both branches return this class's ViewHolder, so the footer layout also goes through the
     * same ButterKnife binding as a friend row.
     */
    public ViewHolder buildViewHolder(ViewGroup parent, final int type) {
        // LOAD_TYPE is the footer row type, which uses the shared list_footer layout.
        if (type == LOAD_TYPE) {
            ViewGroup v = (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.list_footer, parent, false);
            return new ViewHolder(v);
        }
        ViewGroup v = (ViewGroup) LayoutInflater.from(parent.getContext()).
                inflate(R.layout.item_new_message_friend, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        final ViewHolder viewHolder = ((ViewHolder) holder);
        // A new listener replaces the previous one on each bind, so a recycled holder never acts
        // on its old item. The captured position is the bind-time index, and the item is read
        // again by that index when the click happens.
        viewHolder.select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener set, a tap does nothing, and the icon is not redrawn either.
                if ( listener != null ) {
                    FriendItem item = getItems().get(position);
                    listener.onItemClick(item);
                    viewHolder.select.setImageResource(selector.isSelected(item) ? R.drawable.icon_tick : R.drawable.icon_friend_add);
                }
            }
        });

        FriendItem item = getItems().get(position);
        ImageLoader.loadAvatarCached(item.getFriend().getAvatar(), viewHolder.avatar, item.getFriend().getId());
        viewHolder.name.setText(item.getDisplayName());
        // Uses the same choice as the click handler: a tick when the selector reports the friend
        // as selected, otherwise the add-friend icon.
        viewHolder.select.setImageResource(selector.isSelected(item) ? R.drawable.icon_tick : R.drawable.icon_friend_add);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.avatar)
        ImageView avatar;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.select)
        ImageView select;

        public ViewHolder(ViewGroup view) {
            super(view);
            // Fills avatar, name and select from the inflated row through the matching binding
            // class.
            ButterKnife.bind(this, view);
        }

    }
}
