/*
 * Shows archive items in a RecyclerView. It picks a layout per item type and marks each row locked
 * or unlocked from the subscription and purchase state. getItemViewType turns an item's type into
 * its enum ordinal, onCreateViewHolder maps that ordinal back to a type and layout, and
 * onBindViewHolder fills whichever views that layout contains. setSubscribed and setOwnedProducts
 * replace the lock state and rebind every row. The click listener passes that state on at click
 * time.
 */
package uk.co.valroro.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import java.util.Collections;
import java.util.List;

import uk.co.valroro.api.response.OwnedProducts;
import uk.co.valroro.application.DiscipleApplication;
import uk.co.valroro.image.ImageLoader;
import uk.co.valroro.image.ImageStyle;
import uk.co.valroro.helpers.RelativeTimeFormatter;
import uk.co.valroro.logging.Logger2;
import uk.co.valroro.model.ArchiveItem;
import uk.co.valroro.model.ArchiveItemType;
import uk.co.valroro.model.ImageVersion;
import uk.co.valroro.model.ImageVersions;
import uk.co.valroro.subscription.BillingServiceManager;
import uk.co.valroro.ui.MediaPlayerView;
import uk.co.valroro.windowcleanerap.R;

public class ArchiveAdapter extends IdListAdapter<ArchiveItem> {
    private ArchiveItemType currentItemType;
    private final DurationFormatter durationFormatter = new DurationFormatter();
    private ArchiveItemClickListener itemClickListener;
    /**
     * Starts as an empty product list rather than null, so a click before setOwnedProducts still
     * passes a non-null OwnedProducts.
     */
    private OwnedProducts ownedProducts = new OwnedProducts(Collections.emptyList());
    /**
     * Defaults to false, so subscriber-only rows render locked until setSubscribed(true) is
     * called.
     */
    private boolean subscribed;
    /**
     * Null until setOwnedProducts runs; while it is null, isUnlocked reports every item as locked.
     */
    private BillingServiceManager subscriptionChecker;
    /**
     * Null by default, which selects the per-type layouts. Only LIST forces the single list
     * layout.
     */
    private ArchiveItem.ViewType viewType;

    public interface ArchiveItemClickListener {
        /**
         * Receives the clicked position, the item, the adapter's current item list, the owned
         * products and the subscription flag.
         */
        void onItemClick(int i, ArchiveItem archiveItem, List<ArchiveItem> list, OwnedProducts ownedProducts, boolean z);
    }

    public class ViewHolder extends android.support.v7.widget.RecyclerView.ViewHolder {
        @BindView(R.id.archive_premium_indicator)
        View archivePremiumIndicator;
        @BindView(R.id.article_time)
        TextView articleTime;
        @BindView(R.id.article_time_container)
        LinearLayout articleTimeContainer;
        @BindView(R.id.card_image)
        ImageView cardImage;
        @BindView(R.id.duration)
        TextView duration;
        @BindView(R.id.length)
        TextView length;
        @BindView(R.id.live_indicator)
        View liveIndicator;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.ic_play)
        ImageView playIcon;
        @BindView(R.id.premium_content)
        View premiumContent;

        public ViewHolder(ViewGroup viewGroup) {
            super(viewGroup);
            ButterKnife.bind(this, viewGroup);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return inflateViewHolder(viewGroup, i);
    }

    public ArchiveAdapter() {
        DiscipleApplication.getComponent().inject(this);
    }

    public void setSubscribed(boolean z) {
        this.subscribed = z;
        // Every row is rebound because the lock indicators, alpha and name colour depend on this
        // flag.
        notifyDataSetChanged();
    }

    public void setOwnedProducts(OwnedProducts ownedProducts, BillingServiceManager billingServiceManager) {
        this.subscriptionChecker = billingServiceManager;
        // ownedProducts may be null here; isUnlocked then treats every product item as locked.
        this.ownedProducts = ownedProducts;
        notifyDataSetChanged();
    }

    public void setViewType(ArchiveItem.ViewType viewType) {
        // There is no notifyDataSetChanged here. Holders already created keep their layout, so set
        // this before rows are first created.
        this.viewType = viewType;
    }

    @Override
    public int getItemViewType(int i) {
        // The base class's non-zero types, such as the footer, are returned as they are; only
        // ordinary rows, reported as 0, are refined. An item with no type stays at 0, so it shares
        // a view type with the first enum constant.
        int itemViewType = super.getItemViewType(i);
        if (itemViewType != 0) {
            return itemViewType;
        }
        ArchiveItem archiveItem = getItems().get(i);
        if (archiveItem == null || archiveItem.getArchiveItemType() == null) {
            return itemViewType;
        }
        // Example: an item whose type has ordinal 3 reports view type 3, and inflateViewHolder
        // later maps 3 back to that same constant.
        return archiveItem.getArchiveItemType().ordinal();
    }

    public ViewHolder inflateViewHolder(ViewGroup viewGroup, int i) {
        // LOAD_TYPE is the footer view type
        if (i == LOAD_TYPE) {
            return new ViewHolder((ViewGroup) LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_footer, viewGroup, false));
        }
        // Any view type other than LOAD_TYPE must be a valid ordinal. A negative or too-large value
        // throws ArrayIndexOutOfBoundsException.
        currentItemType = ArchiveItemType.values()[i];
        // The inflated root is cast to ViewGroup, so the root of every item layout must be a
        // ViewGroup.
        ViewGroup viewGroup2 = (ViewGroup) LayoutInflater.from(viewGroup.getContext()).inflate(getLayoutForType(currentItemType), viewGroup, false);
        return new ViewHolder(viewGroup2);
    }

    protected int getLayoutForType(ArchiveItemType archiveItemType) {
        // In LIST mode every type gets the same layout, and binding fills only the views it finds
        // there.
        if (viewType == ArchiveItem.ViewType.LIST) {
            return R.layout.item_archive_folder_list_item;
        }
        int i;
        switch (archiveItemType) {
            case IMAGE:
                i = R.layout.item_archive_item;
                break;
            case VIDEO:
                i = R.layout.item_archive_video_item;
                break;
            // VIDEO and LIVE_STREAM share a layout; onBindViewHolder tells them apart through
            // liveIndicator and playIcon visibility.
            case LIVE_STREAM:
                i = R.layout.item_archive_video_item;
                break;
            case AUDIO:
                i = R.layout.item_archive_item;
                break;
            case FOLDER:
                i = R.layout.item_archive_folder;
                break;
            case DOCUMENT:
                i = R.layout.item_archive_document_item;
                break;
            case ARTICLE:
                i = R.layout.item_archive_article_item;
                break;
            default:
                i = R.layout.item_archive_item;
                break;
        }
        return i;
    }

    private boolean isUnlocked(ArchiveItem archiveItem) {
        boolean z = false;
        // canUse is asked only when both a billing manager and an owned-products list are present;
        // without either, the item counts as locked.
        if (!(this.subscriptionChecker == null || this.ownedProducts == null)) {
            z = this.subscriptionChecker.canUse(archiveItem, this.ownedProducts);
        }
        return z;
    }

    @Override
    public void onBindViewHolder(android.support.v7.widget.RecyclerView.ViewHolder viewHolder, final int i) {
        if (getItemViewType(i) != LOAD_TYPE) {
            ViewHolder viewHolder2 = (ViewHolder) viewHolder;
            final ArchiveItem archiveItem = getItems().get(i);
            // The listener captures the bound position i and this item. ownedProducts, subscribed
            // and itemClickListener are read at click time, so later setter calls take effect
            // without a rebind.
            viewHolder2.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(i, archiveItem, getItems(), ArchiveAdapter.this.ownedProducts, ArchiveAdapter.this.subscribed);
                    }
                }
            });
            Logger2.log(Integer.valueOf(i), archiveItem);
            if (viewHolder2.name != null) {
                viewHolder2.name.setText(archiveItem.getName());
            }
            // Image source order: videos go through loadThumbnail. Otherwise the "square_480"
            // version is used if present, else loadVersionForWidth with 400. Items without
            // versions fall back to the type's default icon, or to an empty view when that icon is
            // 0.
            if (viewHolder2.cardImage != null) {
                int defaultIconForType = archiveItem.getDefaultIconForType();
                ImageVersions imageVersions = archiveItem.getImageVersions();
                if (archiveItem.isVideo()) {
                    ImageLoader.loadThumbnail(imageVersions, viewHolder2.cardImage, ImageStyle.PLAIN);
                } else if (imageVersions != null) {
                    ImageVersion imageVersion = imageVersions.get("square_480");
                    if (imageVersion != null) {
                        ImageLoader.loadUrlWithStyle(imageVersion.getUrl(), viewHolder2.cardImage, ImageStyle.PLAIN);
                    } else {
                        ImageLoader.loadVersionForWidth(imageVersions, viewHolder2.cardImage, ImageStyle.PLAIN, 400);
                    }
                } else if (defaultIconForType != 0) {
                    // Clearing first cancels any Glide load still pending for this recycled
                    // ImageView, so an older image cannot replace the icon afterwards.
                    Glide.with(viewHolder2.itemView.getContext()).clear(viewHolder2.cardImage);
                    viewHolder2.cardImage.setImageResource(archiveItem.getDefaultIconForType());
                } else {
                    Glide.with(viewHolder2.itemView.getContext()).clear(viewHolder2.cardImage);
                }
                // 0 is View.VISIBLE and 8 is View.GONE. The image is hidden only for an article
                // whose file exists but has no image; every other case shows it.
                if (archiveItem.getArchiveItemType() != ArchiveItemType.ARTICLE || archiveItem.getFile() == null || archiveItem.getFile().getImage() != null) {
                    viewHolder2.cardImage.setVisibility(0);
                } else {
                    viewHolder2.cardImage.setVisibility(8);
                }
            }
            if (viewHolder2.length != null) {
                viewHolder2.length.setText(MediaPlayerView.formatSeconds(archiveItem.getDuration()));
            }
            if (viewHolder2.liveIndicator != null) {
                // 4 is View.INVISIBLE, which keeps the indicator's space in the layout, unlike
                // GONE.
                viewHolder2.liveIndicator.setVisibility(archiveItem.getArchiveItemType() == ArchiveItemType.LIVE_STREAM ? 0 : 4);
            }
            if (viewHolder2.playIcon != null) {
                viewHolder2.playIcon.setVisibility(archiveItem.getArchiveItemType() == ArchiveItemType.VIDEO ? 0 : 4);
            }
            if (viewHolder2.duration != null) {
                if (archiveItem.hasDuration()) {
                    viewHolder2.duration.setVisibility(0);
                    viewHolder2.duration.setText(this.durationFormatter.format(archiveItem.getDuration().intValue()));
                } else {
                    viewHolder2.duration.setVisibility(8);
                    // A hidden duration still gets the text for 0, so a recycled row never keeps
                    // an earlier item's duration.
                    viewHolder2.duration.setText(this.durationFormatter.format(0));
                }
            }
            // The time row shows only when both views exist and the file has a published date not
            // marked hidden. Otherwise the container, if present, is set to GONE.
            if (viewHolder2.articleTimeContainer == null || viewHolder2.articleTime == null || archiveItem.getFile() == null || archiveItem.getFile().getPublishedAt() == null || archiveItem.getFile().getHidePublishedDate()) {
                if (viewHolder2.articleTimeContainer != null) {
                    viewHolder2.articleTimeContainer.setVisibility(8);
                }
            }
            else {
                viewHolder2.articleTime.setText(RelativeTimeFormatter.formatTimeAgo(viewHolder2.itemView.getContext(), archiveItem.getFile().getPublishedAt().toDate().getTime()));
                viewHolder2.articleTimeContainer.setVisibility(0);
            }
            // Folders ignore product purchases and use only the subscription gate.
            // archivePremiumIndicator and cardImage are used here without null checks, so any
            // layout a folder can receive must contain both.
            if (archiveItem.getArchiveItemType() == ArchiveItemType.FOLDER) {
                if (this.subscribed) {
                    viewHolder2.archivePremiumIndicator.setVisibility(8);
                    viewHolder2.cardImage.setAlpha(1.0f);
                    if (viewHolder2.premiumContent != null) {
                        viewHolder2.premiumContent.setVisibility(8);
                    }
                }
                else if (archiveItem.isSubscriberOnly()) {
                    viewHolder2.archivePremiumIndicator.setVisibility(0);
                    viewHolder2.cardImage.setAlpha(0.4f);
                    if (viewHolder2.premiumContent != null) {
                        viewHolder2.premiumContent.setVisibility(0);
                    }
                }
                else {
                    viewHolder2.archivePremiumIndicator.setVisibility(8);
                    viewHolder2.cardImage.setAlpha(1.0f);
                    if (viewHolder2.premiumContent != null) {
                        viewHolder2.premiumContent.setVisibility(8);
                    }
                }
            } else if ((!archiveItem.isSubscriberOnly() || this.subscribed) && (archiveItem.getProductName() == null || isUnlocked(archiveItem))) {
                if (viewHolder2.archivePremiumIndicator != null) {
                    viewHolder2.archivePremiumIndicator.setVisibility(8);
                }
                if (viewHolder2.cardImage != null) {
                    viewHolder2.cardImage.setAlpha(1.0f);
                }
                if (viewHolder2.name != null) {
                    viewHolder2.name.setTextColor(viewHolder2.itemView.getContext().getResources().getColor(R.color.ref_archive_folder_title_description_text_color));
                }
                if (viewHolder2.premiumContent != null) {
                    viewHolder2.premiumContent.setVisibility(8);
                }
            } else {
                if (viewHolder2.archivePremiumIndicator != null) {
                    viewHolder2.archivePremiumIndicator.setVisibility(0);
                }
                if (viewHolder2.cardImage != null) {
                    viewHolder2.cardImage.setAlpha(0.4f);
                }
                if (viewHolder2.name != null) {
                    viewHolder2.name.setTextColor(viewHolder2.itemView.getContext().getResources().getColor(R.color.ref_archive_item_name_locked_color));
                }
                if (viewHolder2.premiumContent != null) {
                    viewHolder2.premiumContent.setVisibility(8);
                }
            }
        }
    }

    public void setItemClickListener(ArchiveItemClickListener itemClickListener) {
        // Read at click time, so a listener set after binding still receives clicks; while it is
        // null, clicks do nothing.
        this.itemClickListener = itemClickListener;
    }
}
