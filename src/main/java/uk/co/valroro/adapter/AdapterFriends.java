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

/**
 * Friend list adapter. Footer (LOAD_TYPE) and header (HEADER_TYPE) rows are not friends and get
 * no friend binding.
 */
public class AdapterFriends extends IdListAdapter<FriendItem> {
    private ItemClickListener<FriendItem> selectListener;

    public void setSelectListener(ItemClickListener<FriendItem> itemClickListener) {
        this.selectListener = itemClickListener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        int itemViewType = getItemViewType(i);
        // Only friend rows pass this check, so the cast to FriendsViewHolder below never sees a
        // footer holder.
        if (itemViewType != LOAD_TYPE && itemViewType != HEADER_TYPE) {
            super.onBindViewHolder(viewHolder, i);
            FriendsViewHolder friendsViewHolder = (FriendsViewHolder) viewHolder;
            final FriendItem friendItem = getItems().get(i);
            ImageLoader.loadAvatarCached(friendItem.getFriend().getAvatar(), friendsViewHolder.avatar, friendItem.getFriend().getId());
            friendsViewHolder.name.setText(friendItem.getDisplayName());
            // A fresh listener is attached on every bind, so a recycled row reports the friend it
            // now shows. selectListener is read at click time, so setting it later still takes effect.
            friendsViewHolder.select.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (selectListener != null) {
                        selectListener.onItemClick(friendItem);
                    }
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // LOAD_TYPE is the footer type. Every other type, including HEADER_TYPE, gets a friend row
        // layout.
        if (i == LOAD_TYPE) {
            return new FooterViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_footer, viewGroup, false));
        }
        return new FriendsViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_fm_friend, viewGroup, false));
    }

    public class FriendsViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.avatar)
        ImageView avatar;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.select)
        TextView select;

        private FriendsViewHolder(View view) {
            super(view);
            // The annotated fields are null until this bind call fills them.
            ButterKnife.bind(this, view);
        }
    }
}
