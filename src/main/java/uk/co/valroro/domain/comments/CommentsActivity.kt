/*
 * Shows one post as a header above its comments, with a commenting bar fragment for new comments
 * and replies. onCreate reads the post id from the extras, routes adapter callbacks to
 * commentSelected, popupSelected and postSelected, and subscribes to PostClickListener streams
 * that change the shared fetchedPost and repaint the header. The header comes from postCache or,
 * on a miss, from refresh(), which fetches the post and reloads comments. The AddCommentFragment
 * is attached on a 500 ms timer. A posted comment either merges its returned replies or sets
 * pendingScrollToEnd and refreshes, so the next list emission scrolls to the bottom.
 */
package uk.co.valroro.domain.comments

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.Toast
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlinx.android.synthetic.main.activity_comments.*
import java.util.Timer
import java.util.TimerTask
import javax.inject.Inject
import uk.co.valroro.activity.startup.PurchaseActivity
import uk.co.valroro.api.AssetType
import uk.co.valroro.application.DiscipleApplication
import uk.co.valroro.application.media.PostTracker
import uk.co.valroro.disciple.core.repository.comments.CommentsRepository
import uk.co.valroro.disciple.core.repository.comments.model.Comment
import uk.co.valroro.disciple.core.repository.comments.model.CreateCommentResponse
import uk.co.valroro.disciple.core.repository.postsmapping.PostsRepository
import uk.co.valroro.disciple.core.repository.posts.model.entity.Post as PostEntity
import uk.co.valroro.domain.posts.CommentPopupMenu
import uk.co.valroro.domain.posts.PostClickListener
import uk.co.valroro.fragment.AddCommentFragment
import uk.co.valroro.helpers.PermissionHelper
import uk.co.valroro.helpers.ProfileNavigator
import uk.co.valroro.model.Post
import uk.co.valroro.presenter.ProgressIndicator
import uk.co.valroro.ui.common.ActionBarSettingsFactory
import uk.co.valroro.ui.common.BaseRecyclerActivity
import uk.co.valroro.ui.common.RequestCode
import uk.co.valroro.util.DebugTrace
import uk.co.valroro.view.ViewUtils
import uk.co.valroro.windowcleanerap.R

class CommentsActivity : BaseRecyclerActivity(), ProgressIndicator {

    companion object {
        val ID = "id"
        val SCROLL_TO_COMMENTS = "scrollToCommentsSection"
        val IS_COMMENTING = "IS_COMMENTING"

        /**
         * Builds the extras onCreate reads: the post id under ID and one flag under
         * SCROLL_TO_COMMENTS. IS_COMMENTING is not set here, so onCreate falls back to false for
         * it.
         */
        fun getBundle(postId: Long, showCommentsSection: Boolean): Bundle {
            return Bundle().apply {
                putLong(ID, postId)
                putBoolean(SCROLL_TO_COMMENTS, showCommentsSection)
            }
        }
    }

    private lateinit var postClickListener: PostClickListener
    private lateinit var adapter: CommentsAdapter

    private var postId: Long = 0
    /**
     * Set by onNewCommentPosted when a top-level comment needs a reload. Cleared by the comments
     * subscriber once it has scrolled to the last item.
     */
    private var pendingScrollToEnd: Boolean = false

    private var isCommenting: Boolean = false

    private var addCommentFragment: AddCommentFragment? = null

    /**
     * The post shown as the list header. It is set by initPost and by the postUpdated and
     * postReplaced streams. The vote and like handlers change it in place, and onBackPressed
     * writes it out.
     */
    private var fetchedPost: PostEntity? = null


    private var showCommentsSection: Boolean = false
    private var scrollToComments: Boolean = false
    /**
     * Lazy, so resources are read on first use rather than at construction. The value is passed to
     * every comments and posts repository call.
     */
    val hashtagColor by lazy { this.resources.getColor(R.color.post_text) }

    override fun getLayoutId() = R.layout.activity_comments

    override fun setupActionBar() {
        applyActionBarSettings(ActionBarSettingsFactory.createDefault())
    }

    /**
     * Wrapped in runOnUiThread so callers on any thread can toggle the loader view.
     */
    override fun setVisibility(visible: Boolean) = runOnUiThread {
        ViewUtils.setVisibility(loader, visible)
    }

    override fun setIndicatorProgress(progress: Int) {
        progress_bar.progress = progress
    }

    @Inject lateinit var postTracker: PostTracker

    @Inject lateinit var postsRepository: PostsRepository
    @Inject lateinit var commentRepository: CommentsRepository

    private fun commentSelected(comment: Comment, itemId: Int) {
        when (itemId) {
            CommentViewHolder.BTN_REPLY -> {
                addCommentFragment?.replyTo(comment)
                // The parent is looked up in the adapter by parentId. When it is found, the reply
                // targets both the parent and the tapped comment; when it is not, only the tapped
                // comment.
                val parentComment = adapter.getItemById(comment.parentId ?: "") as Comment?
                if (parentComment != null) {
                    addCommentFragment?.replyTo(parentComment, comment)
                } else {
                    addCommentFragment?.replyTo(comment)
                }
            }
            CommentViewHolder.BTN_VIEW_REPLIES -> {
                val replies = comment.replies
                // Replies are paged. If the comment already holds replies and a next page exists,
                // that page is fetched from its next cursor; otherwise the first batch is fetched.
                // Failures are ignored in both branches.
                if (replies != null && replies.hasNext) {
                    commentRepository.getNextReplies(comment.replies!!.next!!, comment.id, hashtagColor)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe { either ->
                                either.fold({

                                },{
                                    // The final false here differs from the true passed in
                                    // onNewCommentPosted, where replies come back from a newly
                                    // posted comment.
                                    adapter.setCommentReplies(it, comment.id, false)
                                })
                            }
                } else {
                    commentRepository.getReplies(comment.id, hashtagColor)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe { either ->
                                either.fold({

                                },{
                                    adapter.setCommentReplies(it, comment.id, false)
                                })
                            }
                }
            }
            // The author id is converted to Long before it is passed, together with the current
            // user's id.
            CommentViewHolder.AVATAR -> (ProfileNavigator(this@CommentsActivity)).openProfile(comment.author.id.toLong(), userSession.currentUser?.id)
            CommentViewHolder.IMAGE -> postClickListener.openCommentMedia(comment)
            CommentViewHolder.LIKE -> postClickListener.toggleCommentLike(comment)
            // Requires the comment to have at least one link; only the first is opened.
            CommentViewHolder.EXTERNAL_LINK -> postClickListener.openUrl(comment.links[0].url!!, true, true, false, comment.id.toLong())
        }
    }


    private fun popupSelected(comment: Comment, anchor: View) {
        CommentPopupMenu().run {
            // The delete stream emits the deleted comment's id, which is resolved back to the
            // adapter's item before removal.
            commentDeleted.subscribe {
                val removedComment = adapter.getItemById(it) as Comment?
                adapter.removeItem(removedComment!!)
            }
            commentReported.subscribe {
                Toast.makeText(this@CommentsActivity, getString(R.string.report_comment_confirmation), Toast.LENGTH_LONG).show()
            }
            show(comment, anchor)
        }
    }

    private fun postSelected(post: PostEntity, itemId: Int, anchor: View) {
        when (itemId) {
            // itemId values 2 to 12 each map to one post action. Value 11 starts commenting in the
            // fragment, and any other value does nothing.
            2 -> postClickListener.editPost(post)
            3 -> postClickListener.openCallToActionWeb(post)
            4 -> postClickListener.openCallToActionCall(post)
            5 -> postClickListener.openCallToActionEmail(post)
            6 -> postClickListener.pinToGroup(post)
            7 -> postClickListener.pinToTimeline(post)
            8 -> postClickListener.hidePost(post)
            9 -> postClickListener.unhidePost(post)
            10 -> postClickListener.reportPost(post)
            11 -> addCommentFragment?.startCommenting()
            12 -> postClickListener.deletePost(post)
        }
    }

    private fun setupAddCommentFragment() {
        // This runs 500 ms after onCreate through the Timer, so the activity may already be
        // finishing.
        if (isFinishing) return
        // If a fragment is already in the container, it is reused and the method returns. The
        // commentPosted subscription below is only made for a newly created fragment.
        addCommentFragment = supportFragmentManager.findFragmentById(getCommentingBarContainerId()) as AddCommentFragment?
        if (addCommentFragment != null) return
        // Until the post has loaded, commenting starts disabled. initPost later calls
        // setCommentingEnabled with the real value.
        addCommentFragment = AddCommentFragment(postId, showCommentsSection, fetchedPost?.commentsEnabled ?: false,
                AssetType.posts, getRootViewId(), scrollToComments)
        supportFragmentManager.beginTransaction()
                .replace(getCommentingBarContainerId(), addCommentFragment!!, AddCommentFragment::class.java.simpleName)
                .commit()
        addCommentFragment?.commentPosted?.subscribe { createCommentResponse ->
            onNewCommentPosted(createCommentResponse)
        }
    }

    private fun loadNextPageClicked() {
        commentRepository.loadNextPage(hashtagColor)
    }

    override fun onCreate(bundle: Bundle?) {
        // Requested before super.onCreate, because window features must be requested before
        // content is added.
        window.requestFeature(Window.FEATURE_CONTENT_TRANSITIONS)
        super.onCreate(bundle)

        // Injection must come before postTracker and the repositories are used a few lines below.
        DiscipleApplication.getAppComponent().inject(this)

        // The launching intent must carry extras, as built by getBundle. A missing id falls back
        // to 0, which refresh treats as nothing to load.
        intent.extras!!.apply {
            postId = getLong(ID, 0)
            scrollToComments = getBoolean(SCROLL_TO_COMMENTS)
            // Both flags are read from the same SCROLL_TO_COMMENTS key.
            showCommentsSection = getBoolean(SCROLL_TO_COMMENTS)
        }

        postTracker.trackPost(postId)

        isCommenting = intent.getBooleanExtra(IS_COMMENTING, false)

        postClickListener = PostClickListener(this)
        adapter = CommentsAdapter(
                { comment: Comment, itemId: Int ->
                    commentSelected(comment, itemId)
                },
                { comment: Comment, anchor: View ->
                    popupSelected(comment, anchor)
                },
                { post: PostEntity, itemId: Int, anchor: View ->
                    postSelected(post, itemId, anchor)
                },
                {
                    postClickListener.onMentionClicked(it)
                },
                {
                    postClickListener.onHashtagClicked(it)
                },
                { questionId: Long, post: PostEntity ->
                    postClickListener.onVoteClicked(questionId, post)
                },
                {
                    loadNextPageClicked()
                },
                configurationService.latestConfiguration.isThreadedComments)

        recyclerView?.setHasFixedSize(true)
        recyclerView?.setAdapter(adapter)

        // A vote bumps votesCount locally, for example 4 to 5, and repaints the header without
        // refetching. This assumes fetchedPost is already set.
        postClickListener.postVoted.subscribe {
            fetchedPost!!.run {
                votesCount = votesCount + 1
                adapter.setHeaderPost(this)
            }

        }
        // Likes take likesCount from the emitted value and set liked. Unlikes do the same with
        // liked set to false.
        postClickListener.postLiked.subscribe {
            fetchedPost!!.apply {
                likesCount = it.likesCount
                liked = true
                adapter.setHeaderPost(this)
            }

        }
        postClickListener.postUnliked.subscribe {
            fetchedPost!!.apply {
                likesCount = it.likesCount
                liked = false
                adapter.setHeaderPost(this)
            }
        }

        // Updates and replacements swap out the whole post object rather than changing fields.
        postClickListener.postUpdated.subscribe {
            fetchedPost = it
            adapter.setHeaderPost(fetchedPost!!)

        }
        postClickListener.postReplaced.subscribe {
            fetchedPost = it
            adapter.setHeaderPost(fetchedPost!!)
        }

        postClickListener.commentLiked.subscribe {
            // The emitted comment's counts are copied onto the adapter's own instance, which is
            // then rebound.
            val comment = adapter.getItemById(it.id)!! as Comment
            comment.run {
                likesCount = it.likesCount
                isLiked = it.isLiked
            }

            adapter.updateItem(comment)
        }
        postClickListener.commentUnliked.subscribe {
            val comment = adapter.getItemById(it.id)!! as Comment
            comment.run {
                likesCount = it.likesCount
                isLiked = it.isLiked
            }
            adapter.updateItem(comment)
        }

        // Fragment setup is deferred 500 ms. By then a cache hit at 297 has usually set
        // fetchedPost.
        Timer().schedule(object : TimerTask() {
            override fun run() {
                setupAddCommentFragment()
            }
        }, 500)


        // The subscriber is attached before loadComments is called at 292. Each emission updates
        // the load-more footer from hasNextPage, replaces the list and clears the loading flag.
        commentRepository.getComments()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { list ->
                    adapter.toggleLoadMore(commentRepository.hasNextPage())
                    adapter.update(list)
                    setLoadingFlag(false)
                    // A pending scroll is consumed only once the list is non-empty. With 12 items
                    // it scrolls to position 11 and clears the flag; with 0 items it waits for a
                    // later emission.
                    if (pendingScrollToEnd && adapter.itemCount > 0) {
                        recyclerView?.scrollToPosition(adapter.itemCount - 1)
                        pendingScrollToEnd = false
                    }
                }
        commentRepository.loadComments(postId.toString(), hashtagColor)


        // A cache hit shows the header at once. A miss goes through refresh, which also reloads
        // comments on success.
        val f = postCache.get(postId.toString())
        if (f != null)
            initPost(f)
        else {
            refresh()
        }

    }

    override fun refresh() {
        DebugTrace.trace()
        // Guards against the default id 0 used when the ID extra is missing.
        if (postId == 0L) return
        setLoadingFlag(true)
        postsRepository.getPost(postId.toString(), hashtagColor)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { either ->
                    either.fold({
                        // On failure, only a message is shown and the loader is cleared. Comments
                        // are not reloaded.
                        snackbarHelper.showMessage(getString(R.string.no_internet_connection))
                        setLoadingFlag(false)
                    }, {
                        initPost(it)
                        // Reloading comments after every successful fetch is what lets a new
                        // top-level comment appear and trigger the pending scroll.
                        commentRepository.loadComments(postId.toString(), hashtagColor)
                    })
                }

    }

    override fun onBackPressed() {
        // The comment fragment gets the first chance to consume back presses.
        if (addCommentFragment?.handleBackPressed() ?: false) return
        val returnIntent = Intent()
        val bundle = Bundle()
        // The current post is written to the cache and the database. Its id is returned under the
        // POST_UPDATED key with RESULT_OK so the caller can pick up any changes.
        postCache.put(fetchedPost)
        postDatabase.put(Post.fromCore(fetchedPost))
        bundle.putLong(RequestCode.POST_UPDATED.name, fetchedPost?.id!!.toLong())
        returnIntent.putExtras(bundle)
        setResult(RESULT_OK, returnIntent)
        finish()
    }

    private fun initPost(post: PostEntity) {
        fetchedPost = post
        // If the fragment is not attached yet, these calls are skipped. setupAddCommentFragment
        // then reads fetchedPost itself.
        addCommentFragment?.setCommentingEnabled(post.commentsEnabled)
        addCommentFragment?.refreshState()
        adapter.isSubscribed = subscriptionState.isSubscribed
        adapter.setHeaderPost(fetchedPost!!)

    }

    fun getRootViewId() = R.id.drawer_layout

    private fun getAttachMediaPresenter() = addCommentFragment?.attachMediaPresenter

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // Permission results go to the media picker of the fragment's attach-media presenter,
        // which may be absent before the fragment exists.
        PermissionHelper().handleMediaPermissionsReturnValue(getAttachMediaPresenter()?.mediaPicker, this, requestCode, permissions, grantResults)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)

        // Any result other than RESULT_OK or a new post's (-5, -6) stops here, before the purchase
        // and post-update handling.
        if (resultCode != RESULT_OK && resultCode != -5 && resultCode != -6) return
        // A completed purchase reported in the result refreshes the commenting bar's state.
        if (intent?.getExtras()?.getBoolean(PurchaseActivity.purchaseCompletedKey) ?: false) {
            addCommentFragment?.refreshState()
        }

        if (requestCode == RequestCode.POST_UPDATED.ordinal) {
            // The id defaults to -1 when the extra or the intent is missing, and only ids of 0 or
            // more reload the header. This requires that post to be in postCache.
            val id: Long = intent?.getLongExtra(RequestCode.POST_UPDATED.name, -1) ?: -1
            id.let {
                if (id > -1) {
                    val f = postCache.get(it.toString())!!
                    initPost(f)
                }
            }
        }
        when(resultCode) {
            -6 ->
                showCommentUploadingToast()

            -5 ->
                refresh()
        }

        // Every result that passes the early return is also forwarded here, together with the
        // fragment's attach-media presenter.
        activityResultHandler.onActivityResult(requestCode, resultCode, intent, this, getAttachMediaPresenter())
    }

    private fun showCommentUploadingToast() {
        Toast.makeText(this@CommentsActivity, getString(R.string.comment_uploading_shortly), Toast.LENGTH_LONG).show()
    }

    private fun onNewCommentPosted(createCommentResponse: CreateCommentResponse) {
        // A comment still uploading only shows the toast. Neither the list nor the replies change
        // until a later refresh.
        if (createCommentResponse.uploading ?: false) {
            showCommentUploadingToast()
            return
        }

        // A response that carries replies is merged under its commentId. Otherwise
        // pendingScrollToEnd is set and the post and comments are refetched, so the reloaded list
        // scrolls to the newest comment.
        if (createCommentResponse.replies != null) {
            adapter.setCommentReplies(createCommentResponse.replies!!, createCommentResponse.commentId.toString(), true)
        } else {
            pendingScrollToEnd = true
            refresh()
        }
    }

    override fun onResume() {
        super.onResume()
        // Fires on every resume, not only on first display, so returning from another screen logs
        // another view of the post.
        DiscipleApplication.getInstance().analyticsEvents.postDetailView(postId.toString())
    }

    fun getCommentingBarContainerId() = R.id.commenting_bar_container



}
