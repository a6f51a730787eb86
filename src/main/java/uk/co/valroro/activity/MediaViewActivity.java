/*
 * Shows archive items as swipeable tabs, one fragment per item. createArguments packs the list,
 * the owned products and the start position into extras. showLegalIfNeeded reads them back,
 * remembers the starting item, and filters the list by subscription, media type and ownership. It
 * returns one empty title per kept item, so the tab count equals the filtered size. createFragment
 * builds an image viewer or video player for each tab, and after a purchase the remembered item's
 * tab is selected again.
 */
package uk.co.valroro.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import uk.co.valroro.api.response.OwnedProducts;
import uk.co.valroro.fragment.ExoPlayerVODFragment;
import uk.co.valroro.fragment.ImageViewerFragment;
import uk.co.valroro.logging.Logger2;
import uk.co.valroro.model.ArchiveItem;
import uk.co.valroro.model.AssetTypeInternal;
import uk.co.valroro.model.ImageVersion;
import uk.co.valroro.model.PostImage;
import uk.co.valroro.ui.common.TabbedActivity;
import uk.co.valroro.windowcleanerap.R;

/**
 * Shows a tabbed view of an image or video.
 */
public class MediaViewActivity extends TabbedActivity {

    /**
     * Filtered items behind the tabs; an index here is a tab position.
     */
    private List<ArchiveItem> items = new ArrayList<ArchiveItem>();

    /**
     * Item at the requested position in the unfiltered list, kept so its tab can be found again
     * after filtering.
     */
    private ArchiveItem currentItem;

    @Override
    protected int getLayoutResId() {
        return R.layout.section_media_viewer;
    }

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        final View actionBar = findViewById(R.id.actionbar_layout);
        actionBar.setVisibility(View.GONE);
    }


    /**
     * Creates the intent extras for this activity.
     *
     * @param items            All the items that are part of this tabbed view.
     * @param ownedArchiveItem The products the user owns.
     * @param currentItem      The position of the item to show first.
     * @return The bundle of extras.
     */
    public static Bundle createArguments(final List<ArchiveItem> items,
                                         final OwnedProducts ownedArchiveItem,
                                         final int currentItem) {

        final Bundle bundle = new Bundle();

        bundle.putParcelable("owned_products", ownedArchiveItem);
        bundle.putParcelableArrayList("archive_items",
                new ArrayList<>(items));
        bundle.putInt("position", currentItem);

        return bundle;
    }

    @Override
    protected void onPurchaseComplete2() {
        super.onPurchaseComplete2();

        // indexOf matches by equals and gives -1 if the remembered item was filtered out.
        final int position = items.indexOf(currentItem);

        selectTab(position);
    }

    @Override
    protected int getTabTitlesResId() {
        return 0;
    }

    @Override
    protected CharSequence[] showLegalIfNeeded() {

        final Bundle extras = this.getIntent().getExtras();

        final ArrayList<ArchiveItem> data =
                extras.getParcelableArrayList("archive_items");

        final OwnedProducts ownedItems =
                extras.getParcelable("owned_products");

        // The position indexes the unfiltered list. For [a, b, c] with position 2, currentItem is
        // c even if filtering later drops a.
        this.currentItem = data.get(extras.getInt("position"));

        this.items = filterItems(data, ownedItems);
        // The length of this null-filled array sets the tab count. For example, 5 items with 2
        // subscriber-only and no subscription gives 3 tabs.
        return new CharSequence[items.size()];
    }

    /**
     * An item is kept only if it is not subscriber-only (or the user is subscribed), it is an
     * image or a video, and it either has no product name or appears in the owned products.
     */
    private ArrayList<ArchiveItem> filterItems(final ArrayList<ArchiveItem> data,
                                               final OwnedProducts ownedItems) {

        final ArrayList<ArchiveItem> items = new ArrayList<>();
        final boolean hasSubscription = subscriptionState.isSubscribed();

        for (final ArchiveItem item : data) {

            final boolean isSubscriberAsset = item.isSubscriberOnly();
            final boolean isImage = item.getMediaType() == AssetTypeInternal.IMAGE_ASSET;
            final boolean isVideo = item.getMediaType() == AssetTypeInternal.VIDEO_ASSET;

            if (!hasSubscription && isSubscriberAsset) {
                continue;
            }

            if (!isImage && !isVideo) {
                continue;
            }

            if (item.getProductName() != null) {
                // With no owned products at all, every item that names a product is dropped.
                final boolean isEmpty = ownedItems == null;

                if (isEmpty || !OwnedProductsHelper.isOwned(item, ownedItems)) {
                    continue;
                }
            }

            items.add(item);
        }

        return items;
    }

    @Override
    protected Fragment createFragment(final int position) {

        final ArchiveItem item = items.get(position);
        final PostImage file = item.getFile();

        switch (item.getMediaType()) {
            case IMAGE_ASSET:
                // Uses the "height_1024" version if present, otherwise the URL that
                // getPreferredVersionUrl picks for 1024.
                final ImageVersion imageVersion =
                        file.getVersions().get("height_1024");

                if (imageVersion != null) {
                    return ImageViewerFragment.newInstance(imageVersion.getUrl());
                } else {
                    final String url = file.getPreferredVersionUrl(1024);

                    Logger2.info(url);

                    return ImageViewerFragment.newInstance(url);
                }

            case VIDEO_ASSET:
                final Map<String, ImageVersion> versions = file.getVersions().getVersions();

                Logger2.trace(versions);

                final ImageVersion version = versions.get("low_quality");

                // The player is identified by the file id; the other arguments are fixed values.
                return ExoPlayerVODFragment.newInstance(42,
                        ExoPlayerVODFragment.ScaleMode.fit, null,
                        file.getId(), -1L, false, true);

            // filterItems keeps only images and videos, so these branches return null only for an
            // unfiltered type.
            case AUDIO_ASSET:
                break;
            default:
                break;

        }

        return null;
    }

    @Override
    protected void setTabSuffix(final int position, final CharSequence suffix) {
    }
}
