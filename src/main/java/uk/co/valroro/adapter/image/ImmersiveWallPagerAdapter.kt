package uk.co.valroro.adapter.image

import android.support.v4.view.PagerAdapter
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import javax.inject.Inject
import uk.co.valroro.activity.SwipeRightListener
import uk.co.valroro.api.service.ConfigurationServiceUncached
import uk.co.valroro.api.service.VideoUrlService
import uk.co.valroro.application.DiscipleApplication
import uk.co.valroro.model.Post
import uk.co.valroro.subscription.BillingServiceManager
import uk.co.valroro.subscription.SubscriptionStatusManager
import uk.co.valroro.windowcleanerap.R

/**
 * The immersive wall: one full-screen page per post, each a vertical list of the post's content
 * (VerticalPostContentAdapter). Showing one of the last pages asks for the next page of posts, and
 * a subscription bought meanwhile makes it fetch the posts again.
 */
class ImmersiveWallPagerAdapter(private val billingServiceManager: BillingServiceManager?,
                                private val refresh: () -> Unit,
                                private val nextPage: () -> Unit,
                                private val swipeRightListener: SwipeRightListener?) : PagerAdapter() {

    @Inject lateinit var configurationService: ConfigurationServiceUncached
    @Inject lateinit var subscriptionManager: SubscriptionStatusManager
    @Inject lateinit var videoUrlService: VideoUrlService

    val posts: MutableList<Post> = mutableListOf()

    /**
     * The vertical list of each page on screen, by position, for back handling and refreshes.
     */
    private val pages: MutableMap<Int, RecyclerView> = mutableMapOf()
    private var subscribed = false

    fun setup() {
        DiscipleApplication.component.inject(this)
        subscribed = subscriptionManager.isSubscribed
    }

    fun setPosts(newPosts: List<Post>) {
        posts.clear()
        posts.addAll(newPosts)
    }

    fun appendPosts(newPosts: List<Post>) {
        posts.addAll(newPosts.filter { !posts.contains(it) })
    }

    fun getItem(position: Int): Post = posts[position]

    fun notifyChanged() {
        notifyDataSetChanged()
    }

    /**
     * Rebinds the page on screen at position with the post now held there.
     */
    fun refreshAt(position: Int) {
        pages[position]?.let { bindPage(it, position) }
    }

    /**
     * Back first returns a page scrolled into its content to its top; true when it did.
     */
    fun handleBack(position: Int): Boolean {
        val list = pages[position] ?: return false
        val layoutManager = list.layoutManager as? LinearLayoutManager ?: return false
        return onImmersiveBackPressed(list.context, layoutManager)
    }

    override fun getCount(): Int = posts.size

    override fun isViewFromObject(view: View, item: Any): Boolean = view === item

    override fun getItemPosition(item: Any): Int = POSITION_NONE

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val page = LayoutInflater.from(container.context).inflate(R.layout.item_immersive_page, container, false)
        val list = page.findViewById<RecyclerView>(R.id.immersive_content)
        list.layoutManager = LinearLayoutManager(container.context, LinearLayoutManager.VERTICAL, false)
        bindPage(list, position)
        pages[position] = list
        container.addView(page)
        // Subscriber-only content comes with the posts, so a subscription bought since they were
        // fetched needs them fetched again.
        if (subscribed != subscriptionManager.isSubscribed) {
            subscribed = subscriptionManager.isSubscribed
            refresh()
        }
        if (position >= posts.size - PAGES_BEFORE_NEXT) {
            nextPage()
        }
        return page
    }

    override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
        pages.remove(position)
        container.removeView(item as View)
    }

    private fun bindPage(list: RecyclerView, position: Int) {
        val post = posts.getOrNull(position) ?: return
        val locked = post.isSubscriberOnly && !subscriptionManager.isSubscribed
        list.adapter = VerticalPostContentAdapter(post, locked, billingServiceManager,
                list.layoutManager as LinearLayoutManager, swipeRightListener)
    }

    companion object {
        private const val PAGES_BEFORE_NEXT = 2
    }
}
