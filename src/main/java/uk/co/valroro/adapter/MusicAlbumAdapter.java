/*
 * Lists archive items as album cards showing an image and a release date, plus a name and a
 * duration where the layout has those views. The view type comes from the item's archive type, but
 * every non-footer type inflates the same item_album layout. The footer also gets a ViewHolder,
 * and binding returns before touching it.
 */
package uk.co.valroro.adapter;

import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import uk.co.valroro.image.ImageLoader;
import uk.co.valroro.image.ImageStyle;
import uk.co.valroro.model.ArchiveItem;
import uk.co.valroro.ui.MediaPlayerView;
import uk.co.valroro.windowcleanerap.R;

public class MusicAlbumAdapter extends IdListAdapter<ArchiveItem> {

    private float imageSize;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int type) {
        return buildViewHolder(parent, type);
    }

    @Override
    public int getItemViewType(int position) {
        int type = super.getItemViewType(position);
        // A non-zero base type, such as the footer's LOAD_TYPE, is kept. Otherwise the item's archive
        // type ordinal becomes the view type, so reordering that enum changes the type numbers.
        if (type != 0) return type;
        return getItems().get(position).getArchiveItemType().ordinal();
    }

    public ViewHolder buildViewHolder(ViewGroup parent, final int type) {
        // The footer reuses ViewHolder with the list_footer layout; onBindViewHolder returns
        // before reading any of its fields.
        if (type == LOAD_TYPE) {
            ViewGroup v = (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.list_footer, parent, false);
            return new ViewHolder(v);
        }
        ViewGroup v = (ViewGroup) LayoutInflater.from(parent.getContext()).
                inflate(R.layout.item_album, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        int type = getItemViewType(position);
        if (type == LOAD_TYPE) return;
        super.onBindViewHolder(holder, position);
        ViewHolder viewHolder = ((ViewHolder) holder);
        ArchiveItem item = getItems().get(position);
        // The name is shown only for items with no file type. Items with a file type get empty
        // text, so a recycled row does not keep an earlier name.
        if (item.getFileType() == null) {
            if (viewHolder.name != null) {
                viewHolder.name.setText(item.getName());
            }
        } else if (viewHolder.name != null) {
            viewHolder.name.setText("");
        }
        // A drawable id of 0 means no default icon. In that case the card keeps its previous image
        // until the loader replaces it.
        int drawableId = item.getDefaultIconForType();
        if (drawableId != 0) {
            viewHolder.cardImage.setImageResource(drawableId);
        }

        // The (int) cast truncates the float width, so for example 179.8f is passed as 179.
        ImageLoader.loadVersionForWidth(item.getImageVersions(), viewHolder.cardImage, ImageStyle.PLAIN, (int) imageSize);
        if (viewHolder.length != null) {
            // The item's duration is shown as text formatted by MediaPlayerView.formatSeconds,
            // only when the layout has a length view.
            viewHolder.length.setText(MediaPlayerView.formatSeconds(item.getDuration()));
        }
        viewHolder.albumDate.setText(item.getReleaseDateFormatted());
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @Nullable
        @BindView(R.id.album_name)
        TextView name;
        @Nullable
        @BindView(R.id.length)
        TextView length;
        @BindView(R.id.album_image)
        ImageView cardImage;
        @BindView(R.id.album_date)
        TextView albumDate;

        public ViewHolder(ViewGroup view) {
            super(view);
            ButterKnife.bind(this, view);
        }

    }
}
