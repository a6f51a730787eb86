/*
 * Base screen for a feed of posts in a recycler view. onCreate builds a PostClickListener and the
 * adapter, then subscribes to the listener's event streams so each result patches or removes a row
 * in place instead of reloading the list. postSelected turns a row action id into one listener
 * call. Each onResume runs subscribeServices and refreshes the subscribed flag, and onPause undoes
 * those subscriptions with unsubscribeAll. A post id returned through onActivityResult refreshes
 * that one row from postCache.
 */
package uk.co.valroro.domain.posts

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.Toast
import uk.co.valroro.analytics.FeedType
import uk.co.valroro.application.DiscipleApplication
import uk.co.valroro.disciple.core.repository.posts.model.entity.Post
import uk.co.valroro.logging.Logger2
import uk.co.valroro.ui.common.BaseRecyclerActivity
import uk.co.valroro.ui.common.RequestCode
import uk.co.valroro.view.DiscipleRecyclerViewListener
import uk.co.valroro.windowcleanerap.R

abstract class BaseWallActivity2 : BaseRecyclerActivity(), AnalyticsFeedDataProvider {

    protected lateinit var adapter: PostsListAdapter
    protected lateinit var postClickListener: PostClickListener
    abstract protected fun getPostsAdapter(): PostsListAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        // Window features must be requested before any content is added, so this call stays ahead
        // of super.onCreate.
        window.requestFeature(Window.FEATURE_CONTENT_TRANSITIONS)
        super.onCreate(savedInstanceState)
        DiscipleApplication.getComponent().inject(this)
        postClickListener = PostClickListener(this)
        adapter = getPostsAdapter()
        recyclerView?.setHasFixedSize(true)
        recyclerView?.adapter = adapter

        // The event carries an id that is turned into the adapter's string key; the !! throws if
        // that post is no longer in the adapter. The count is raised locally, so 4 becomes 5
        // without a refetch.
        postClickListener.onVoted.subscribe { postId ->
            val post = (adapter.getItemById(postId.toString()) as Post?)!!
            post.likeCount = post.likeCount + 1
            adapter.updateItem(post)
        }

        // The adapter's own instance is patched with the new likes and liked flag rather than
        // swapped for the emitted post.
        postClickListener.onLikeCreated.subscribe { post ->
            val existingPost = (adapter.getItemById(post.id) as Post?)!!
            existingPost.likes = post.likes
            existingPost.liked = true
            adapter.updateItem(existingPost)
        }

        // Mirrors the like-created handler but clears the liked flag.
        postClickListener.onLikeDeleted.subscribe { post ->
            val existingPost = (adapter.getItemById(post.id) as Post?)!!
            existingPost.likes = post.likes
            existingPost.liked = false
            adapter.updateItem(existingPost)
        }

        postClickListener.onMenuLoaded.subscribe { data ->
            adapter.updateItem(data)
        }

        postClickListener.onNotificationBlock.subscribe { data ->
            adapter.updateItem(data)
        }

        // The post whose id was emitted is taken out of the list; the cast throws if no item
        // matches.
        postClickListener.onHashtagClicked.subscribe { id ->
            val post = adapter.getItemById(id)!! as Post
            adapter.removeItem(post)
        }

        postClickListener.onMentionClicked.subscribe { _ ->
            Toast.makeText(this@BaseWallActivity2, this.getString(R.string.report_post_confirmation), Toast.LENGTH_LONG).show()
        }

        postClickListener.onPostShared.subscribe { _ ->
            adapter.notifyDataSetChanged()
        }
    }

    override fun getFeedType() = FeedType.group

    /**
     * Each PostsViewHolder action id maps to one listener call; any other id does nothing.
     */
    protected fun postSelected(post: Post, itemId: Int, anchor: View) {
        when (itemId) {
            PostsViewHolder.ITEM -> postClickListener.refreshPost(post)
            PostsViewHolder.NUM_LIKES -> postClickListener.openLikes(post)
            PostsViewHolder.GROUP_NAME -> postClickListener.openGroup(post)
            PostsViewHolder.AVATAR -> postClickListener.openAuthor(post)
            PostsViewHolder.HIGHLIGHTED_AVATAR -> postClickListener.openSharedAuthor(post)
            PostsViewHolder.HIGHLIGHTED_ITEM -> postClickListener.updateSharedPost(post)
            PostsViewHolder.EXTERNAL_LINK -> postClickListener.openAttachment(post)
            PostsViewHolder.ACTION_BUTTON -> postClickListener.openPostLink(post)
            PostsViewHolder.SHARE_BUTTON -> postClickListener.sharePost(post)
            PostsViewHolder.LIKE_BUTTON -> postClickListener.toggleLikeOnPost(post)
            PostsViewHolder.COMMENTS_BUTTON -> postClickListener.likePostIfEmailConfirmed(post)
            PostsViewHolder.IMAGE -> postClickListener.openPostMedia(post)
            PostsViewHolder.POPUP_MENU -> postClickListener.showPostMenu(post, anchor)
            else -> {
            }
        }
    }

    override fun onResume() {
        super.onResume()
        subscribeServices()
        // The subscribed flag is read again on every resume, and the full redraw below makes every
        // row reflect it.
        adapter.isSubscribed = subscriptionState.isSubscribed
        adapter.notifyDataSetChanged()
    }

    /**
     * Hook for subclasses, called on every onResume; by default it subscribes to nothing.
     */
    open fun subscribeServices() {

    }

    override fun onPause() {
        super.onPause()
        // Pairs with subscribeServices in onResume, so subscriptions live only while the screen is
        // in front.
        unsubscribeAll()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)

        if (resultCode == RESULT_OK && requestCode == RequestCode.POST_UPDATED.ordinal) {
            // Both a null intent and a missing extra give -1, which the check below skips.
            val postId: Long = intent?.getLongExtra(RequestCode.POST_UPDATED.name, -1) ?: -1
            if (postId > -1) {
                // The updated post is read back from postCache so the row shows the stored
                // copy; this throws if the repository returns null.
                adapter.updateItem(postCache.getPost(postId.toString())!!)
            }
        }

        Logger2.log("GASS: resultCode: $resultCode, requestCode: $requestCode, intent: $intent")
        RequestCode.SHARE_CHOOSER_REQUEST.ordinal
    }

    override fun getRecyclerViewListener(): DiscipleRecyclerViewListener? {
        return object : DiscipleRecyclerViewListener {
            override fun onItemClick(position: Int) {
                if (adapter.getCurrentItems().size > position && position >= 0) {
                    // The bounds check drops clicks on positions outside the current list, for
                    // example position 5 when only 3 items remain.
                    val post = adapter.getCurrentItems()[position] as Post
                    DiscipleApplication.getInstance().analyticsEvents.postFeedView(post.id, getFeedType(), getGroupKey())
                }
            }

            /**
             * No paging is done here; reaching the end of the list loads nothing more.
             */
            override fun onLoadMore() {

            }

        }
    }

    override fun getGroupKey(): String {
        return ""
    }
}
