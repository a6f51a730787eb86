/*
 * Chooses which stored size of an image to load, sizes the target view from that size's dimensions
 * or aspect ratio, and hands the URL to Glide with a crossfade, circle crop, centre crop or blur.
 * Every display helper that takes an ImageVersions2 goes through getPreferredVersion, which uses
 * either a requested height or one derived from the screen width. displayAvatar first checks the
 * single rounded bitmap stored by setLocalBitmap, which is object-wide state kept until it is next
 * replaced. The blurry helpers shrink the image to 32×32 before BlurTransformation runs
 * RenderScript on it.
 */
package uk.co.valroro.image

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Point
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur
import android.view.WindowManager
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapResource
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import java.security.MessageDigest
import uk.co.valroro.disciple.core.kernel.model.entity.Video
import uk.co.valroro.disciple.core.kernel.model.value.ImageFromApi
import uk.co.valroro.disciple.core.kernel.model.value.ImageVersion2
import uk.co.valroro.disciple.core.kernel.model.value.ImageVersions2
import uk.co.valroro.view.AspectRatioImageView
import uk.co.valroro.windowcleanerap.R

object GlideImageDisplayer2 {

    private var localBitmap: Bitmap? = null
    private var localUserId: Long = 0

    /**
     * The target is half the full-width height. For example, a 1080-pixel-wide screen and an
     * aspect ratio of 1.5 give getHeight 720, so the target is 360.
     */
    fun getPreferredVersion(context: Context, imageVersions2: ImageVersions2): ImageVersion2? {
        val height = getHeight(context, imageVersions2).toFloat() / 2
        return getPreferredVersion(context, imageVersions2, height)
    }

    fun getPreferredVersion(context: Context, imageVersions2: ImageVersions2, height: Float): ImageVersion2? {
        // A zero height, as from an unmeasured view, falls back to the screen-based target from
        // the overload above.
        if (height == 0f) return getPreferredVersion(context, imageVersions2)

        // The !! throws if getImages returns null; an empty list yields null instead.
        val versions = imageVersions2.getImages()!!
        if (versions.isEmpty()) return null

        // Picks the version just below the first one that reaches the requested height
        var i = 0
        val iMax = versions.size
        while (i < iMax) {
            val imageVersion2 = versions[i]
            // Worked example: heights [200, 400, 800] with a target of 350. At i=1, 400 reaches
            // it, so 200 is returned. A target of 100 also returns 200, because index 0 is never
            // returned from inside the loop.
            if (imageVersion2.height >= height && i > 0) {
                return versions[i - 1]
            }
            i++
        }

        // Reached when no later entry meets the target, for example a target of 1000 gives 800. A
        // single-entry list always ends here.
        return versions[iMax - 1]
    }

    fun getHeight(context: Context, imageVersions2: ImageVersions2): Int {
        val width = getDisplayWidth(context)
        val aspectRatio = getAspectRatio(imageVersions2)
        // Truncates toward zero. A width of 1080 with a ratio of 1.5 gives 720.
        return (width / aspectRatio).toInt()
    }

    fun getDisplayWidth(conext: Context): Int {
        return getDisplaySize(conext).x
    }

    private fun getDisplaySize(context: Context): Point {
        //get display width and height
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = wm.defaultDisplay
        val point = Point()
        // Fills the point with the display size in pixels, which is read through
        // WindowManager.defaultDisplay.
        display.getSize(point)
        return point
    }

    fun getAspectRatio(imageVersions2: ImageVersions2): Float {
        val versions = imageVersions2.getImages()!!
        // An empty list is treated as square, so getHeight then equals the screen width.
        if (versions.isEmpty()) return 1f
        // Only the first entry's ratio is used, whatever the other entries hold.
        val imageVersion2 = versions[0]
        return imageVersion2.aspectRatio
    }

    fun roundBitmap(context: Context, bitmap: Bitmap): Bitmap {
        // Wraps the bitmap so Glide's CircleCrop can run outside a request. The pool is given
        // 1048576 bytes (1 MiB).
        val input = BitmapResource(bitmap, LruBitmapPool(1048576))
        val output = CircleCrop().transform(context, input, bitmap.width, bitmap.height)
        return output.get()
    }

    /**
     * Holds only one user's bitmap; each call replaces the previous bitmap and id.
     */
    fun setLocalBitmap(context: Context, bitmap: Bitmap, userId: Long) {
        localBitmap = roundBitmap(context, bitmap)
        localUserId = userId
    }

    fun displayImageFullWidth(imageVersions: ImageVersions2?, imageView: ImageView, imageDisplayType: ImageStyle) {
        if (imageVersions == null) return

        val bestImage = getPreferredVersion(imageView.context, imageVersions) ?: return
        val url = bestImage.url
        val params = imageView.layoutParams
        params.width = getDisplayWidth(imageView.context)
        // Keeps the chosen version's proportions at full screen width. For example, a 540×360
        // version on a 1080-wide screen gives 1080 / 540 × 360 = 720.
        params.height = (getDisplayWidth(imageView.context).toFloat() / bestImage.width * bestImage.height).toInt()

        displayImage(url, imageView, imageDisplayType)
    }

    fun displayImage(imageVersions: ImageVersions2?, imageView: ImageView, imageDisplayType: ImageStyle) {
        if (imageVersions == null) return

        // Before layout the measured height is 0, which sends the choice down the screen-width
        // path.
        displayImage(imageVersions, imageView, imageDisplayType, imageView.measuredHeight.toFloat())
    }

    fun displayImage(imageVersions: ImageVersions2?, imageView: ImageView, imageDisplayType: ImageStyle, height: Float) {
        if (imageVersions == null) return

        val bestImage = getPreferredVersion(imageView.context, imageVersions, height)
        if (bestImage != null) {
            displayImage(bestImage.url, imageView, imageDisplayType)
        }
    }

    fun displayAvatar(image: ImageFromApi?, imageView: ImageView, userId: Long, height: Float) {
        // The cached local bitmap takes priority over the API image. Because localUserId starts at
        // 0, a cached bitmap must already be set before any match can happen.
        if (userId == localUserId && localBitmap != null) {
            imageView.setImageBitmap(localBitmap)

        } else if (image?.versions == null) {
            imageView.setImageResource(R.drawable.icon_user_avatar_default)

        } else {
            displayImage(image.versions, imageView, ImageStyle.ROUNDED_AVATAR, height)
        }
    }

    fun displayImage(url: String?, imageView: ImageView, imageDisplayType: ImageStyle) {
        // Only ROUNDED_AVATAR gets the circle crop; every other style loads the image unchanged.
        if (imageDisplayType == ImageStyle.ROUNDED_AVATAR) {
            Glide.with(imageView.context)
                    .load(url)
                    .apply(RequestOptions.circleCropTransform())
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(imageView)
        } else {
            Glide.with(imageView.context)
                    .load(url)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(imageView)
        }
    }

    fun displayWallImage(imageVersions2: ImageVersions2, image: AspectRatioImageView) {
        // Uses a fixed target height of 700 whatever the view's size, and does nothing when no
        // version exists.
        val bestImage = getPreferredVersion(image.context, imageVersions2, 700f) ?: return

        val bestImagePath = bestImage.url
        // The ratio is set before the load, so the view can size itself before the image arrives.
        image.setAspectRatio(bestImage.aspectRatio)

        // RESOURCE caches only the decoded and transformed result on disk, not the source data.
        Glide.with(image.context)
                .load(bestImagePath)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .transition(DrawableTransitionOptions.withCrossFade())
                .centerCrop()
                .into(image)
    }

    fun displayWallVideoImage(video: Video, image: AspectRatioImageView) {
        val bestImagePath = video.thumbnailUrl
        // The ratio comes from the video's image versions, while the pixels come from
        // thumbnailUrl.
        image.setAspectRatio(video.versions.aspectRatio)

        Glide.with(image.context)
                .load(bestImagePath)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .transition(DrawableTransitionOptions.withCrossFade())
                .centerCrop()
                .into(image)
    }

    fun displayGifAdjustHeight(imageView: AspectRatioImageView, imageVersions: ImageVersions2) {
        val bestImage = getPreferredVersion(imageView.context, imageVersions, 700f) ?: return

        imageView.setAspectRatio(bestImage.aspectRatio)

        val bestImagePath = bestImage.url
        displayGif(imageView, bestImagePath)
    }

    fun displayGif(imageView: ImageView, url: String) {
        // Plain load with no transition or transformation. displayGifAdjustHeight and displayUrl
        // both end here.
        Glide.with(imageView.context).load(url).into(imageView)
    }

    fun displayGif(url: String?, imageView: ImageView, imageDisplayType: ImageStyle) {
        // Same path as displayImage, so ROUNDED_AVATAR is still circle-cropped.
        displayImage(url, imageView, imageDisplayType)
    }

    fun displayUrl(imageView: ImageView, url: String) {
        displayGif(imageView, url)
    }

    fun displayBlurryWallVideoImage(video: Video, image: AspectRatioImageView) {

        // A null thumbnail leaves the view untouched. displayWallVideoImage does not check for
        // this.
        val bestImagePath = video.thumbnailUrl ?: return

        image.setAspectRatio(video.versions.aspectRatio)

        // override(32, 32) shrinks the image before the blur runs, so the blur works on very few
        // pixels and the view scales the result back up.
        Glide.with(image.context)
                .load(bestImagePath)
                .transform(BlurTransformation(image.context))
                .transition(DrawableTransitionOptions.withCrossFade())
                .override(32, 32)
                .into(image)
    }

    fun displayBlurryWallGif(imageVersions2: ImageVersions2, imageView: AspectRatioImageView) {
        val bestImage = getPreferredVersion(imageView.context, imageVersions2, 700f) ?: return

        imageView.setAspectRatio(bestImage.aspectRatio)

        val bestImagePath = bestImage.url

        // asBitmap loads a single still frame, and no crossfade is applied on this path.
        Glide.with(imageView.context)
                .asBitmap()
                .load(bestImagePath)
                .transform(BlurTransformation(imageView.context))
                .override(32, 32)
                .into(imageView)
    }

    fun displayBlurryWallImage(imageVersions2: ImageVersions2, image: AspectRatioImageView) {
        val bestImage = getPreferredVersion(image.context, imageVersions2, 700f) ?: return

        val bestImagePath = bestImage.url
        image.setAspectRatio(bestImage.aspectRatio)

        Glide.with(image.context)
                .load(bestImagePath)
                .transform(BlurTransformation(image.context))
                .transition(DrawableTransitionOptions.withCrossFade())
                .override(32, 32)
                .into(image)
    }

    class BlurTransformation(private val context: Context) : BitmapTransformation() {

        override fun updateDiskCacheKey(messageDigest: MessageDigest) {

        }

        override fun transform(pool: BitmapPool, bitmap: Bitmap, outWidth: Int, outHeight: Int): Bitmap {

            // Makes a mutable ARGB_8888 copy so the 4-byte U8_4 blur can write its result back
            // into it. The pool is not used.
            val outBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true)
            val renderScript = RenderScript.create(context)
            // A shared allocation over the copy serves as the blur input; output is a second
            // allocation of the same type.
            val input = Allocation.createFromBitmap(renderScript, outBitmap, Allocation.MipmapControl.MIPMAP_FULL, Allocation.USAGE_SHARED)
            val output = Allocation.createTyped(renderScript, input.type)
            val script = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript))
            script.setInput(input)
            // The radius is in pixels of the downsampled image. ScriptIntrinsicBlur accepts radii
            // above 0 and up to 25.
            script.setRadius(5f)
            script.forEach(output)
            output.copyTo(outBitmap)
            // Each call creates a new RenderScript context and destroys it after copying the
            // result out.
            renderScript.destroy()
            return outBitmap
        }
    }

}
