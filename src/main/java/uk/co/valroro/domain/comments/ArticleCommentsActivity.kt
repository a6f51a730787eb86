/*
 * Shows the comments for one article asset in a recycler list and lets the user post, like, report
 * and delete them. onCreate reads the asset id from the launch extras, wires like events and
 * adapter callbacks, embeds an AddCommentFragment and subscribes to the repository's comment
 * stream before the first refresh. Each emission of that stream replaces the adapter's items on
 * the main thread, while refresh and a header tap ask the repository to load. Posting without an
 * attachment reloads at once; with one, only a toast is shown.
 */
package uk.co.valroro.domain.comments

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast

import io.reactivex.android.schedulers.AndroidSchedulers

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_article_comments.*

import uk.co.valroro.api.AssetType
import uk.co.valroro.application.DiscipleApplication
import uk.co.valroro.application.media.PostTracker
import uk.co.valroro.disciple.core.repository.comments.CommentsRepository
import uk.co.valroro.disciple.core.repository.comments.model.Comment
import uk.co.valroro.disciple.core.repository.comments.model.CreateCommentResponse
import uk.co.valroro.disciple.core.repository.postsmapping.PostsRepository
import uk.co.valroro.domain.posts.CommentPopupMenu
import uk.co.valroro.domain.posts.PostClickListener
import uk.co.valroro.fragment.AddCommentFragment
import uk.co.valroro.helpers.PermissionHelper
import uk.co.valroro.helpers.ProfileNavigator
import uk.co.valroro.logging.Logger
import uk.co.valroro.network.Network
import uk.co.valroro.presenter.AttachMediaPresenter
import uk.co.valroro.presenter.ProgressIndicator
import uk.co.valroro.ui.common.BaseRecyclerActivity
import uk.co.valroro.ui.common.NavigationType
import uk.co.valroro.ui.common.TitleFormatter
import uk.co.valroro.view.ViewUtils
import uk.co.valroro.windowcleanerap.R

class ArticleCommentsActivity : BaseRecyclerActivity(), ProgressIndicator {
	companion object {
		val ARG_ARTICLE_ASSET_ID = "id"

		/**
		 * Builds the extras this activity expects; onCreate reads the same key back, getting 0 if
		 * it is absent.
		 */
		fun getBundle(articleAssetId: Long): Bundle {
			val bundle = Bundle()
			bundle.putLong(ARG_ARTICLE_ASSET_ID, articleAssetId)
			return bundle
		}
	}

	@Inject
	lateinit var postsRepository: PostsRepository

	@Inject
	lateinit var commentRepository: CommentsRepository

	@Inject
	lateinit var network: Network

	@Inject
	lateinit var postTracker: PostTracker

	/**
	 * Lazy, so resources are only read once the activity is attached and a colour can be resolved.
	 */
	val hashtagColor: Int by lazy {
		resources.getColor(R.color.post_text)
	}

	private var articleId: Long = 0L

	// Holders for the main content
	private lateinit var adapter: ArticleCommentsAdapter

	private lateinit var postClickListener: PostClickListener

	private var addCommentFragment: AddCommentFragment? = null
	val attachMediaPresenter: AttachMediaPresenter?
		get() = addCommentFragment?.attachMediaPresenter


	override fun setupActionBar() = applyActionBarSettings(
			TitleFormatter.ActionBarSettingsFactory.defaultSettings())

	override fun onCreate(bundle: Bundle?) {
		super.onCreate(bundle)
		DiscipleApplication.component.inject(this)

		val intent = intent
		// Must run before setupAddCommentFragment and refresh, which both use articleId.
		articleId = intent.extras.getLong(ARG_ARTICLE_ASSET_ID)

		applyActionBarSettings(TitleFormatter.ActionBarSettingsFactory.newSettings().apply {
			setNavigationType(NavigationType.BACK)
		})

		postClickListener = PostClickListener(this)
		// Like events carry the updated comment; the adapter item with the same id gets its
		// isLiked and likesCount and is redrawn. The !! throws if that comment has left the
		// adapter, for example after a delete.
		postClickListener.onCommentLikeCreated.subscribe { comment ->
			(adapter.getItemById(comment.id)!! as Comment).apply {
				this.isLiked = comment.isLiked
				this.likesCount = comment.likesCount
				adapter.updateItem(this)
			}
		}

		postClickListener.onCommentLikeDeleted.subscribe { comment ->
			(adapter.getItemById(comment.id)!! as Comment).apply {
				this.isLiked = comment.isLiked
				this.likesCount = comment.likesCount
				adapter.updateItem(this)
			}
		}

		// Avatar, image and like taps go to commentSelected, the overflow to popupSelected, and
		// mentions and hashtags to the shared PostClickListener.
		adapter =
				ArticleCommentsAdapter({ comment, option -> commentSelected(comment, option) },
						{ comment, view -> popupSelected(comment, view) },
						{ mention -> postClickListener.onMentionClicked(mention) },
						{ hashTag -> postClickListener.onHashtagClicked(hashTag) },
						{ onHeaderClicked() })
		recyclerView?.adapter = adapter

		setupAddCommentFragment()

		// Switched to the main thread because the adapter changes views; the repository's current
		// list is removed from the adapter before the new items are applied, then the loading flag
		// is cleared.
		commentRepository.getComments()
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe { adapter.apply {
			removeItems(commentRepository.getCommentList())
			update(it) }
				setLoadingFlag(false)
		}

		refresh()
	}

	override fun setVisibility(visible: Boolean) {
		// Posted to the UI thread so callers on any thread can toggle the loader.
		runOnUiThread {
			ViewUtils.setVisibility(loader, visible)
		}
	}

	override fun setIndicatorProgress(progress: Int) {
		progress_bar.progress = progress
	}

	override fun refresh() {
		commentRepository.loadCommentsFor(articleId.toString(), hashtagColor)
	}

	fun onNewCommentPosted(createCommentResponse: CreateCommentResponse) {
		// Only a response whose hasAttachment is exactly false reloads the list; any other value
		// shows the toast instead.
		if (createCommentResponse.hasAttachment == false) {
			refresh()
		} else {
			Toast.makeText(this@ArticleCommentsActivity,
					getString(R.string.comment_uploading_shortly),
					Toast.LENGTH_LONG).show()
		}
	}

	override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>,
											grantResults: IntArray) {
		// The media picker is null when the add-comment fragment has no presenter.
		PermissionHelper().handleMediaPermissionsReturnValue(attachMediaPresenter?.mediaPicker,
				this, requestCode, permissions,
				grantResults)
	}

	override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
		// Only RESULT_OK and a new post's results (-5, -6) get past this point, so cancelled
		// pickers never reach the media handling.
		if (resultCode != Activity.RESULT_OK && resultCode != -5 && resultCode != -6) {
			// If there is no result, it's not OK to proceed
			return
		}
		Logger.log(requestCode)
		// Keeps the low 16 bits, so 0x10005 becomes 5, removing the fragment index that
		// FragmentActivity packs above them.
		val realRequestCode = requestCode and 0xffff
		Logger.log(realRequestCode)
		Logger.log(intent)
		// After -5 reloads or -6 toasts, every passing result still reaches activityResultHandler.
		when (resultCode) {
			-5 -> refresh()
			-6 -> Toast.makeText(this@ArticleCommentsActivity,
					getString(R.string.comment_uploading_shortly),
					Toast.LENGTH_LONG).show()
		}
		activityResultHandler.onActivityResult(realRequestCode, resultCode, intent, this,
				attachMediaPresenter)
	}

	override fun getLayoutId(): Int {
		return R.layout.activity_article_comments
	}


	/**
	 * The CommentViewHolder options from the adapter's callback open the profile, open the media, or
	 * toggle a like.
	 */
	private fun commentSelected(comment: Comment, option: Int) {
		when (option) {
			CommentViewHolder.AVATAR -> {
				ProfileNavigator(this).openProfile(comment.user.id.toLong(),
						userSession.getCurrentUser()?.id)
			}
			CommentViewHolder.IMAGE -> {
				postClickListener.openCommentMedia(comment)
			}
			CommentViewHolder.LIKE -> {
				postClickListener.toggleCommentLike(comment)
			}
		}
	}

	private fun popupSelected(comment: Comment, view: View) {
		CommentPopupMenu().apply {
			// Each tap builds a new menu with its own subscriptions; a delete looks up the item by
			// id, and the !! throws if it is already gone.
			deleteClicks().subscribe { id ->
				val comment = adapter.getItemById(id) as Comment?
				adapter.removeItem(comment!!)
			}

			reportClicks().subscribe { Toast.makeText(this@ArticleCommentsActivity,
					this@ArticleCommentsActivity.getString(R.string.report_comment_confirmation),
					Toast.LENGTH_LONG).show() }
		}.show(comment, view)
	}

	private fun onHeaderClicked() {
		// Unlike refresh, no article id is passed, only the hashtag colour.
		commentRepository.loadComments(hashtagColor)
	}

	private fun setupAddCommentFragment() {
		// Built with the already-read articleId; replace swaps out any fragment in the container,
		// and the class name serves as its tag.
		addCommentFragment = AddCommentFragment(articleId, false, false, AssetType.files,
				R.id.rootView, true)
		supportFragmentManager.beginTransaction().replace(R.id.commenting_bar_container,
				addCommentFragment!!, AddCommentFragment::class.java.simpleName).commit()

		// Every comment response from the fragment is routed to onNewCommentPosted.
		addCommentFragment!!.onCommentCreated().subscribe({
			onNewCommentPosted(it)
		})
	}

}
