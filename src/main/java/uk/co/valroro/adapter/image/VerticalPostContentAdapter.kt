/*
 * Builds one post's page as a vertical list of rows. The constructor uses locked to choose between
 * two layouts: the post's images followed by an optional text row, or a single subscription row.
 * getItemViewType maps each position to a row kind, and onCreateViewHolder inflates the matching
 * holder. onBindViewHolder fills the holder; an image row also prefetches the next image and
 * passes taps, with the row count and the shared layout manager, to onImageClick.
 * NoSubscriptionHolder and WebHolder inject their collaborators from the application component
 * while they are built, so that component must exist before any row is created.
 */
package uk.co.valroro.adapter.image

import android.support.v4.app.FragmentActivity
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import javax.inject.Inject
import uk.co.valroro.activity.SwipeRightListener
import uk.co.valroro.application.DiscipleApplication
import uk.co.valroro.application.media.PostTracker
import uk.co.valroro.deeplink.pn.PnManager
import uk.co.valroro.dialog.NoSubscriptionDialog
import uk.co.valroro.helpers.UserHelper
import uk.co.valroro.helpers.navmenu.JsonConfiguration
import uk.co.valroro.model.Post
import uk.co.valroro.model.PostImage
import uk.co.valroro.subscription.BillingServiceManager
import uk.co.valroro.subscription.SubscriptionStatusManager
import uk.co.valroro.windowcleanerap.R

/**
 * The content of one immersive wall page, top to bottom: the post's images, one per screen, then
 * its text. A subscriber-only post shown to a user without a subscription has a single row that
 * offers the subscription instead.
 */
class VerticalPostContentAdapter(private val post: Post,
                                 locked: Boolean,
                                 private val billingServiceManager: BillingServiceManager?,
                                 private val layoutManager: LinearLayoutManager,
                                 private val swipeRightListener: SwipeRightListener?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * When locked, the list is empty, so no image is shown or prefetched. A post whose images are
     * null also gives an empty list.
     */
    private val images: List<PostImage> = if (locked) emptyList() else post.images ?: emptyList()
    /**
     * A text row is added only for an unlocked post whose content is neither null nor empty.
     */
    private val showsText = !locked && !post.content.isNullOrEmpty()
    private val showsNoSubscription = locked

    /**
     * For example, three images plus text give 4 rows, with the text at index 3. A locked post
     * gives 0 + 0 + 1 = 1 row.
     */
    override fun getItemCount(): Int = images.size + (if (showsText) 1 else 0) + (if (showsNoSubscription) 1 else 0)

    /**
     * showsNoSubscription is tested first, so a locked post's only row, at position 0, is the
     * subscription row. For an unlocked post, positions below images.size are images and the one
     * remaining position is the text.
     */
    override fun getItemViewType(position: Int): Int = when {
        showsNoSubscription -> TYPE_NO_SUBSCRIPTION
        position < images.size -> TYPE_IMAGE
        else -> TYPE_WEB
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            TYPE_NO_SUBSCRIPTION -> NoSubscriptionHolder(inflater.inflate(R.layout.item_immersive_no_subscription, parent, false))
            TYPE_IMAGE -> ImageHolder(inflater.inflate(R.layout.item_immersive_image, parent, false))
            else -> WebHolder(inflater.inflate(R.layout.item_immersive_web, parent, false))
        }
    }

    /**
     * The branch is chosen by holder class. Each holder class corresponds to one view type from
     * onCreateViewHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is NoSubscriptionHolder -> holder.bind(billingServiceManager)
            is ImageHolder -> {
                // The index is valid because ImageHolder is only created for positions below
                // images.size.
                displayImage(images[position], holder.image, holder.loading)
                // The next image is fetched while this one shows.
                images.getOrNull(position + 1)?.let { prefetchImage(it, holder.itemView.context) }
                holder.itemView.setOnClickListener {
                    // itemCount is read when the tap happens, so it includes the text row. The
                    // layout manager is the same one that drives this page's list.
                    onImageClick(itemCount, layoutManager, it.context, swipeRightListener)
                }
            }
            is WebHolder -> holder.bind(post)
        }
    }

    class ImageHolder(view: View) : RecyclerView.ViewHolder(view) {
        val image: ImageView = view.findViewById(R.id.immersive_image)
        val loading: View = view.findViewById(R.id.immersive_image_loading)
    }

    /**
     * Asks for a subscription to see the post; the button opens the subscription dialog.
     */
    class NoSubscriptionHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Both fields are filled by the injection in init, before bind can read them.
         */
        @Inject lateinit var subscriptionStatusManager: SubscriptionStatusManager
        @Inject lateinit var jsonConfiguration: JsonConfiguration

        private val subscribeButton: View = view.findViewById(R.id.immersive_subscribe)

        init {
            // This runs when the holder is constructed. Reading a lateinit field that was never
            // injected would throw in bind.
            DiscipleApplication.component.inject(this)
        }

        fun bind(billingServiceManager: BillingServiceManager?) {
            // A subscription bought meanwhile shows once the wall refreshes; until then there is
            // nothing left to offer.
            subscribeButton.visibility = if (subscriptionStatusManager.isSubscribed) View.GONE else View.VISIBLE
            subscribeButton.setOnClickListener {
                // If the view's context is not a FragmentActivity, the tap does nothing.
                val activity = it.context as? FragmentActivity ?: return@setOnClickListener
                // billingServiceManager is handed to the dialog as it is, and it may be null.
                NoSubscriptionDialog.show(activity, billingServiceManager)
            }
        }
    }

    /**
     * The post's text. Tapping it opens the first web link in it, through the app's deep links
     * when the link is one of the app's own, and counts the link as opened.
     */
    class WebHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * All five fields are injected in init. The click handler then uses them to track the link
         * and resolve it.
         */
        @Inject lateinit var pnManager: PnManager
        @Inject lateinit var postTracker: PostTracker
        @Inject lateinit var jsonConfiguration: JsonConfiguration
        @Inject lateinit var subscriptionStatusManager: SubscriptionStatusManager
        @Inject lateinit var userHelper: UserHelper

        private val text: TextView = view.findViewById(R.id.immersive_text)

        init {
            DiscipleApplication.component.inject(this)
        }

        fun bind(post: Post) {
            // Null content is shown as empty text. The matcher then finds no link, so the text
            // gets no click listener.
            val content = post.content ?: ""
            text.text = content
            val matcher = Patterns.WEB_URL.matcher(content)
            // Only the first match is used; any later links in the content are ignored.
            val url = if (matcher.find()) matcher.group() else null
            // Setting the listener to null when there is no link stops a recycled row from opening
            // a link from a previous post.
            text.setOnClickListener(if (url == null) null else View.OnClickListener {
                val activity = it.context as? FragmentActivity ?: return@OnClickListener
                // The open is counted before resolving, so it is counted even when resolve returns
                // null and nothing is executed.
                postTracker.trackLinkOpened(post.id.toString(), post.isSponsored, url)
                pnManager.resolve(url, true)?.executeDeepLink(activity, jsonConfiguration, subscriptionStatusManager, userHelper.currentUser)
            })
        }
    }

    /**
     * These are the view type codes. onCreateViewHolder treats any code other than image or
     * no-subscription as the text row.
     */
    companion object {
        private const val TYPE_IMAGE = 0
        private const val TYPE_WEB = 1
        private const val TYPE_NO_SUBSCRIPTION = 2
    }
}
