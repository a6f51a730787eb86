/*
 * Lists ArchiveItem tracks as rows showing name, formatted duration and a 1-based position, and
 * passes to each row's setHighlighted whether its id is in the downloaded-id set. That set is read
 * once from the file names in the app's external TrackDownloads4 folder and then cached. Each
 * bound row also subscribes to the TrackUpdateBus stream and updates its highlight when an update
 * names its item. The view type is the ArchiveItemType ordinal unless the id marks a footer or
 * header.
 */
package uk.co.valroro.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

import javax.inject.Inject;

import rx.Subscription;
import rx.functions.Action1;

import uk.co.valroro.application.DiscipleApplication;
import uk.co.valroro.application.TrackUpdateBus;
import uk.co.valroro.logging.Logger2;
import uk.co.valroro.model.ArchiveItem;
import uk.co.valroro.model.ArchiveItemType;
import uk.co.valroro.ui.MediaPlayerView;
import uk.co.valroro.windowcleanerap.R;

public class MusicTrackAdapter extends IdListAdapter<ArchiveItem> {

    private TrackClickListener clickListener;

    @Inject
    TrackUpdateBus trackUpdates;
    /**
     * Null until getDownloadedIds first reads it; after that this class never rebuilds it.
     */
    private Set<Long> downloadedIds;
    private Set<Long> updatingIds = new HashSet<>();

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return newViewHolder(parent, viewType);
    }

    public MusicTrackAdapter() {
        // Dependencies come from the application component, so trackUpdates is set before any row
        // is bound.
        DiscipleApplication.getInstance();
        DiscipleApplication.getComponent().inject(this);
    }

    @Override
    public int getItemViewType(int position) {
        // Footer and header rows keep the negative types from IdListAdapter, and other rows use
        // the enum ordinal, which is 0 or more.
        int idViewType = super.getItemViewType(position);
        if (idViewType != 0) {
            return idViewType;
        }
        return getItems().get(position).getArchiveItemType().ordinal();
    }

    public ViewHolder newViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        if (viewType == IdListAdapter.LOAD_TYPE) {
            ViewGroup view = (ViewGroup) inflater.inflate(R.layout.list_footer, parent, false);
            return new ViewHolder(view);
        }

        int layoutResId = getLayoutResId(ArchiveItemType.values()[viewType]);
        ViewGroup view = (ViewGroup) inflater.inflate(layoutResId, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder_, int position) {

        final ArchiveItem item = getItems().get(position);

        Logger2.log(item);

        final ViewHolder holder = (ViewHolder) holder_;
        holder.trackTitle.setText(item.getName());
        holder.trackSubtitle.setText(MediaPlayerView.formatSeconds(item.getDuration()));
        // index is 1 based
        holder.trackIndex.setText("" + (position + 1));

        // The downloaded set is built on the first bind and reused for all later rows.
        holder.setHighlighted(isDownloaded(holder.itemView.getContext(), item));

        // A recycled holder still carries the subscription from its previous item. Cancelling it
        // stops updates for that old item from changing the highlight of this row.
        if (holder.subscription != null) {
            holder.subscription.unsubscribe();
        }
        holder.subscription = trackUpdates.getUpdates().subscribe(new Action1<TrackUpdateBus.TrackUpdate>() {
            @Override
            public void call(TrackUpdateBus.TrackUpdate trackUpdate) {
                Logger2.trace();
                // Updates for other tracks are ignored. A match sets the highlight and drops the
                // id from updatingIds.
                if (item.getId() == trackUpdate.archiveItem.getId()) {
                    holder.setHighlighted(trackUpdate.highlighted);
                    updatingIds.remove(item.getId());
                }
            }
        });
        // Every subscription also goes into the shared subscriptions set, including ones this
        // method later cancels.
        subscriptions.add(holder.subscription);
    }

    public boolean isDownloaded(Context context, ArchiveItem item) {
        Set<Long> ids = getDownloadedIds(context);
        return ids.contains(item.getId());
    }

    public Set<Long> getDownloadedIds(Context context) {
        if (downloadedIds == null) {
            // A null directory or a failed listing counts as no downloads.
            File downloadsDir = context.getExternalFilesDir("TrackDownloads4");
            String[] downloadedIdsList = downloadsDir == null ? null : downloadsDir.list();
            if (downloadedIdsList == null) {
                downloadedIdsList = new String[0];
            }
            downloadedIds = new HashSet<>();
            for (String id : downloadedIdsList) {
                try {
                    // Each file name is parsed as a track id, so a file named 42 marks id 42 as
                    // downloaded. Names that are not numbers are logged and skipped.
                    downloadedIds.add(Long.parseLong(id));
                } catch (NumberFormatException e) {
                    Logger2.logError(e);
                }
            }
        }
        return downloadedIds;
    }

    protected int getLayoutResId(ArchiveItemType archiveItemType) {
        // Every ArchiveItemType gets the same layout here; a subclass can override this to vary
        // it.
        return R.layout.item_track;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.track_name)
        TextView trackTitle;
        @BindView(R.id.track_details)
        TextView trackSubtitle;
        @BindView(R.id.track_position)
        TextView trackIndex;
        private Subscription subscription;

        public ViewHolder(final ViewGroup itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onTrackClick(getPosition(), getItems().get(getPosition()));
                    }
                }
            });
        }

        protected void setHighlighted(boolean highlighted) {
        }
    }

    public interface TrackClickListener {
        void onTrackClick(int position, ArchiveItem item);
    }
}
