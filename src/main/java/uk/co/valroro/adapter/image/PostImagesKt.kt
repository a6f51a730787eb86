/*
 * Loads post images with Glide and steps through a paged list of them. prefetchImage warms the
 * cache for an image's preferred version and records its url in list once it arrives. displayImage
 * later requests the same url and size into an ImageView, shows a loading view while the request
 * runs, and logs whether the url was prefetched. onImageClick moves one item forward per tap and
 * calls swipeRightListener after the last item.
 */
package uk.co.valroro.adapter.image

import android.content.Context
import android.graphics.drawable.Drawable
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.LinearSmoothScroller
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import uk.co.valroro.activity.SwipeRightListener
import uk.co.valroro.logging.Logger2
import uk.co.valroro.model.PostImage

// Urls of images whose prefetch has completed
val list = ArrayList<String>()

fun prefetchImage(image: PostImage, context: Context) {

        val imageVersion = image.getPreferredVersion(context)

        Logger2.log(VerticalPostContentAdapter::class.java.name, "Prefetching Image: $imageVersion")
        // The resource is cached at the preferred version's width and height, so a later
        // displayImage request with the same url and override size can reuse it.
        Glide.with(context).load(imageVersion.url).diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .listener(object : RequestListener<Drawable> {
                    override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {

                        Logger2.log(VerticalPostContentAdapter::class.java.name, "image preloaded")
                        // The url is appended on every successful preload, so a url prefetched
                        // twice appears twice, and a failed load never adds it.
                        list.add(imageVersion.url)
                        // Returning false in either callback leaves Glide's default handling of
                        // the result in place.
                        return false
                    }

                    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {

                        return false
                    }
                }).preload(imageVersion.width, imageVersion.height)
}

fun displayImage(postImage: PostImage?, imageView: ImageView, loadingView: View) {

        if(postImage == null ) return

        val imageVersion = postImage.getPreferredVersion(imageView.context)

        // The preload check here only affects the log message and does not change how the image is
        // loaded.
        Logger2.log(VerticalPostContentAdapter::class.java.name, "displaying image $imageVersion was preloaded ${list.contains(imageVersion.url)}")

        // The loading view is shown before the request starts and hidden in both callbacks, so it
        // stays visible only while loading.
        loadingView.visibility = View.VISIBLE

        Glide.with(imageView.context).load(imageVersion.url).listener(object : RequestListener<Drawable> {
            override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
                loadingView.visibility = View.GONE

                return false
            }

            override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                loadingView.visibility = View.GONE

                Logger2.log(VerticalPostContentAdapter::class.java.name, "image loaded")
                return false
            }
        }).diskCacheStrategy(DiskCacheStrategy.RESOURCE).override(imageVersion.width, imageVersion.height).into(imageView)
}

fun onImageClick(listSizeV: Int, layoutManagerV: LinearLayoutManager, context: Context, swipeRightListener: SwipeRightListener?) {
    val position = layoutManagerV.findLastCompletelyVisibleItemPosition()
    // With listSizeV 5, a last fully visible position of 4 calls onSwipeRight and a position of 2
    // scrolls to 3. A position of -1, when nothing is fully visible, scrolls to 0, and an empty
    // list (-1 >= -1) swipes right.
    if (position >= listSizeV - 1) {
        swipeRightListener?.onSwipeRight()
    } else {
        val pageSmoother = LinearSmoothScroller(context)
        pageSmoother.targetPosition = position + 1
        layoutManagerV.startSmoothScroll(pageSmoother)
    }
}
