/*
 * Static helpers that send image requests through Glide. Each loader picks a URL, resource or
 * version and hands it to Glide, with an optional circle crop and cross-fade; the listener
 * variants also pass the outcome to an ImageLoadCallback. The version-based methods ask
 * ImageVersions for a preferred version, given a target size or the view's context, and then go
 * through loadUrl or loadUrlWithStyle. The avatar methods first check one static cached bitmap,
 * which cacheBlurred fills, and fall back to a default drawable when they are given nothing
 * usable.
 */
package uk.co.valroro.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import uk.co.valroro.logging.Logger2;
import uk.co.valroro.model.ImageVersion;
import uk.co.valroro.model.ImageVersions;
import uk.co.valroro.model.PostImage;
import uk.co.valroro.view.AspectRatioImageView;
import uk.co.valroro.windowcleanerap.R;

public class ImageLoader {

    /**
     * Single shared slot that cacheBlurred sets. The avatar loaders show it when their id equals
     * cachedBitmapKey, and every caller shares it.
     */
    static private Bitmap cachedBitmap;
    /**
     * Starts at 0, which is why the avatar checks also test cachedBitmap for null: an id of 0
     * would otherwise match before anything is cached.
     */
    static private long cachedBitmapKey;


    /**
     * Runs Glide's CircleCrop transformation at the bitmap's own width and height, so the result
     * is a circular crop of the input. The input is wrapped in a BitmapResource backed by a new 1
     * MiB LruBitmapPool, made on each call, which the transformation can use for its output
     * bitmap.
     */
    static public Bitmap blur(Context context, Bitmap bitmapImage) {
        com.bumptech.glide.load.resource.bitmap.BitmapResource resource = new com.bumptech.glide.load.resource.bitmap.BitmapResource(bitmapImage, new LruBitmapPool(1048576L));
        CircleCrop transformation = new CircleCrop();
        return transformation.transform(context, resource, bitmapImage.getWidth(), bitmapImage.getHeight()).get();
    }

    /**
     * Computes the cropped bitmap once and stores it with its key. There is only one slot, so a
     * later call replaces both.
     */
    static public void cacheBlurred(Context context, Bitmap bitmapImage, long key) {
        cachedBitmap = blur(context, bitmapImage);
        cachedBitmapKey = key;
    }

    static public void loadImage(String imagePath, ImageView imageView, final ImageLoadCallback callback) {

        // Logs the path with the view's current and maximum height; getHeight is 0 if the view has
        // not been laid out yet.
        Logger2.log(imagePath, imageView.getHeight(), imageView.getMaxHeight());

        RequestBuilder<Bitmap> builder = com.bumptech.glide.Glide
                .with(imageView.getContext())
                .asBitmap()
                .load(imagePath);

        // Both listener methods return false, so Glide still does its normal handling (setting the
        // bitmap or the error drawable) after the callback runs. DiskCacheStrategy.RESOURCE keeps
        // the decoded result on disk rather than the source data.
        builder.listener(new RequestListener<Bitmap>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, com.bumptech.glide.request.target.Target<Bitmap> cb, boolean isFirstResource) {
                callback.onLoadFailed();
                return false;
            }

            @Override
            public boolean onResourceReady(Bitmap resource, Object model, com.bumptech.glide.request.target.Target<Bitmap> target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
                callback.onLoaded(resource);
                return false;
            }
        }).diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(imageView);
    }

    /**
     * Fetches imagePath into Glide's caches without a view, so a later load of the same path can
     * be served from cache. The callback gets the bitmap or the failure, and returning false
     * leaves Glide's own handling in place.
     */
    static public void preload(Context context, String imagePath, final ImageLoadCallback callback) {
        com.bumptech.glide.Glide
                .with(context)
                .asBitmap()
                .listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, com.bumptech.glide.request.target.Target<Bitmap> cb, boolean isFirstResource) {
                        callback.onLoadFailed();
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, com.bumptech.glide.request.target.Target<Bitmap> target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
                        callback.onLoaded(resource);
                        return false;
                    }
                })
                .load(imagePath)
                .preload();
    }

    /**
     * Derives a target from the display width and the aspect ratio, sizes an AspectRatioImageView
     * to that ratio, then loads the chosen version's base URL with no style.
     */
    static public void loadImageVersions(ImageView imageView, ImageVersions imageVersions) {
        float imageRatio = imageVersions.getAspectRatio();
        float targetWidth = ImageVersions.getDisplayWidth();

        // A ratio of 0 would make the float division give Infinity, so the display width is used
        // unchanged. Otherwise, for example, a width of 1080 and a ratio of 1.5 give (int)(1080 /
        // 1.5) = 720; the int cast drops any fraction.
        if (imageRatio != 0)
            targetWidth = (int) (targetWidth / imageRatio);

        if (imageView instanceof AspectRatioImageView)
            ((AspectRatioImageView)imageView).setAspectRatio(imageRatio);

        ImageVersion imageVersion = imageVersions.getPreferredVersion(targetWidth);
        // A missing base URL becomes an empty string, so loadUrl is never passed null.
        String url = imageVersion.getBaseUrl() != null ? imageVersion.getBaseUrl() : "";
        loadUrl(imageView, url);
    }

    /**
     * Plain load of url into imageView, with no transformation, transition or listener.
     */
    static public void loadUrl(ImageView imageView, String url) {
        com.bumptech.glide.Glide
                .with(imageView.getContext())
                .load(url)
                .into(imageView);
    }

    /**
     * Same as loadImageVersions, but with a fixed target of 300 and no aspect-ratio handling.
     */
    static public void loadSmallVersion(ImageView imageView, ImageVersions imageVersions) {
        float targetWidth = 300f;

        ImageVersion imageVersion = imageVersions.getPreferredVersion(targetWidth);
        String url = imageVersion.getBaseUrl() != null ? imageVersion.getBaseUrl() : "";
        loadUrl(imageView, url);
    }

    /**
     * Order of checks: a cached bitmap whose key equals avatarId wins. Otherwise the image's
     * versions load as a circle-cropped avatar chosen by the view's measured height. With no image
     * or no versions, the default avatar drawable is set directly.
     */
    static public void loadPostAvatar(PostImage image, ImageView imageView, long avatarId) {
        if (avatarId == cachedBitmapKey && cachedBitmap != null)
            imageView.setImageBitmap(cachedBitmap);
        else if (image != null && image.getVersions() != null) {
            loadVersionForHeight(image.getVersions(), imageView, ImageStyle.ROUNDED_AVATAR);
        } else {
            imageView.setImageResource(R.drawable.icon_user_avatar_default);
        }
    }

    /**
     * Both PostImage overloads only delegate to loadPostAvatar, so they behave the same way.
     */
    static public void loadAvatar(PostImage image, ImageView imageView, long avatarId) {
        loadPostAvatar(image, imageView, avatarId);
    }

    static public void loadAvatarCached(PostImage image, ImageView imageView, long avatarId) {
        loadPostAvatar(image, imageView, avatarId);
    }

    /**
     * Passes -1 as the key, so the cached bitmap is used only if cacheBlurred was last called with
     * key -1.
     */
    static public void loadAvatar(String avatarUrl, ImageView imageView) {
        loadAvatarCached(avatarUrl, imageView, (long)-1);
    }

    static public void loadAvatarCached(String avatarUrl, ImageView imageView, long avatarId) {
        if (avatarId == cachedBitmapKey && cachedBitmap != null)
            imageView.setImageBitmap(cachedBitmap);
        else if (avatarUrl == null || avatarUrl.equals("")) {
            imageView.setImageResource(R.drawable.icon_user_avatar_default);
        } else {
            loadUrlWithStyle(avatarUrl, imageView, ImageStyle.ROUNDED_AVATAR);
        }
    }

    static public void loadVersionFitWidth(ImageVersions imageVersions, ImageView imageView, ImageStyle style) {
        // Null versions, or no preferred version, leave the view untouched.
        if (imageVersions == null)
            return;

        ImageVersion imageVersion = imageVersions.getPreferredVersion(imageView.getContext());
        if (imageVersion == null)
            return;

        imageView.getLayoutParams().width = ImageVersions.getDisplayWidth();
        // Sizes the view to the full display width and to the height that keeps the version's
        // proportions. For example, a display width of 1080 and an 800 × 600 version give
        // (int)(1080f / 800 * 600) = 810; the float cast keeps 1080 / 800 from truncating to 1.
        imageView.getLayoutParams().height = (int) ((float) ImageVersions.getDisplayWidth() / imageVersion.getWidth() * imageVersion.getHeight());
        loadUrlWithStyle(imageVersion.getUrl(), imageView, style);
    }

    /**
     * Takes the width from the caller, unlike loadVersionForHeight, which reads it from the view.
     */
    static public void loadVersionForWidth(ImageVersions imageVersions, ImageView imageView, ImageStyle style, int width) {
        if (imageVersions == null)
            return;

        ImageVersion imageVersion = imageVersions.getPreferredVersion(width);
        if (imageVersion == null)
            return;

        loadUrlWithStyle(imageVersion.getUrl(), imageView, style);
    }

    static public void loadVersionForHeight(ImageVersions imageVersions, ImageView imageView, ImageStyle style) {
        if (imageVersions == null)
            return;

        // getMeasuredHeight is 0 until the view has been measured, so a call made before layout
        // passes 0 as the target.
        ImageVersion imageVersion = imageVersions.getPreferredVersion(imageView.getMeasuredHeight());
        if (imageVersion == null)
            return;

        loadUrlWithStyle(imageVersion.getUrl(), imageView, style);
    }

    static public void loadThumbnail(ImageVersions imageVersions, ImageView imageView, ImageStyle style) {
        if (imageVersions == null)
            return;

        // Selects with a fixed target of 100 and loads that version's thumbnail URL rather than
        // its main URL.
        ImageVersion imageVersion = imageVersions.getPreferredVersion(100f);
        if (imageVersion == null)
            return;

        loadUrlWithStyle(imageVersion.getThumbnailUrl(), imageView, style);
    }

    /**
     * Both styles apply the same cross-fade transition; ROUNDED_AVATAR additionally applies the circle crop.
     */
    static public void loadUrlWithStyle(String url, ImageView imageView, ImageStyle style) {
        // Every style other than ROUNDED_AVATAR, PLAIN included, takes the else branch.
        if (style == ImageStyle.ROUNDED_AVATAR) {
            com.bumptech.glide.Glide
                    .with(imageView.getContext())
                    .load(url)
                    .apply(RequestOptions.circleCropTransform())
                    .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade())
                    .into(imageView);
        } else {
            com.bumptech.glide.Glide
                    .with(imageView.getContext())
                    .load(url)
                    .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade())
                    .into(imageView);
        }
    }

    /**
     * Same branching as loadUrlWithStyle but for a drawable resource id; boxing the id selects
     * Glide's Integer load, which resolves it as an app resource.
     */
    static public void loadResource(int resourceId, ImageView imageView, ImageStyle style) {
        if (style == ImageStyle.ROUNDED_AVATAR) {
            com.bumptech.glide.Glide
                    .with(imageView.getContext())
                    .load(Integer.valueOf(resourceId))
                    .apply(RequestOptions.circleCropTransform())
                    .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade())
                    .into(imageView);
        } else {
            com.bumptech.glide.Glide
                    .with(imageView.getContext())
                    .load(Integer.valueOf(resourceId))
                    .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade())
                    .into(imageView);
        }
    }

    /**
     * The placeholder comes from the style; ROUNDED_AVATAR also gets the same circle crop as in
     * loadUrlWithStyle.
     */
    static public void loadUrlWithListener(String url, ImageView imageView, ImageStyle style, final ImageLoadCallback callback) {
        RequestBuilder<Bitmap> builder = com.bumptech.glide.Glide
                .with(imageView.getContext())
                .asBitmap()
                .placeholder(style.getPlaceholderRes())
                .load(url);
        if (style == ImageStyle.ROUNDED_AVATAR) {
            builder = builder.apply(RequestOptions.circleCropTransform());
        }

        // As in loadImage, returning false lets Glide still put the bitmap or the error drawable
        // into imageView after the callback runs.
        builder.listener(new RequestListener<Bitmap>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, com.bumptech.glide.request.target.Target<Bitmap> target, boolean isFirstResource) {
                callback.onLoadFailed();
                return false;
            }

            @Override
            public boolean onResourceReady(Bitmap resource, Object model, com.bumptech.glide.request.target.Target<Bitmap> target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
                callback.onLoaded(resource);
                return false;
            }
        }).into(imageView);
    }
}
