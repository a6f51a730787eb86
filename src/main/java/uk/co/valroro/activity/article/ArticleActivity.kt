/*
 * Shows an article's web page inside the web-view screen and adds a bottom bar for its comments
 * and likes. The article id from the intent extras builds the page URL and later reloads the
 * asset. Each onResume subscribes to the services and then asks for the asset. Its response stores
 * the asset id, fills both counts and asks for the account's likes on it, which set the like icon.
 * Like clicks go to the create or delete service, and either outcome reloads the asset, which
 * repeats that chain.
 */
package uk.co.valroro.activity.article

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.AppCompatImageView
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import javax.inject.Inject
import org.jetbrains.anko.onClick
import retrofit.RetrofitError
import rx.Observable
import rx.functions.Action1
import uk.co.valroro.activity.webview.WebViewActivity
import uk.co.valroro.api.AssetType
import uk.co.valroro.api.LikeableType
import uk.co.valroro.api.request.GetLikesRequest
import uk.co.valroro.api.request.LikeParams
import uk.co.valroro.api.response.GetLikesResponse
import uk.co.valroro.api.service.ArticleAssetService
import uk.co.valroro.api.service.CreateLikeService
import uk.co.valroro.api.service.DeleteLikeService
import uk.co.valroro.api.service.PostLikeService
import uk.co.valroro.application.DiscipleApplication
import uk.co.valroro.disciple.R.id as ViewIds
import uk.co.valroro.domain.comments.ArticleCommentsActivity
import uk.co.valroro.helpers.CompactNumberFormatter
import uk.co.valroro.logging.Logger
import uk.co.valroro.model.ArticleAsset
import uk.co.valroro.model.Post
import uk.co.valroro.network.ConnectivityChecker
import uk.co.valroro.ui.common.ActionBarSettings
import uk.co.valroro.windowcleanerap.R

class ArticleActivity : WebViewActivity() {
    @Inject
    lateinit var createLikeService: CreateLikeService
    @Inject
    lateinit var deleteLikeService: DeleteLikeService
    @Inject
    lateinit var articleAssetService: ArticleAssetService
    @Inject
    lateinit var accountLikeService: PostLikeService

    /**
     * Falls back to 0 when the extra is missing or isn't a Long; it is the value passed to every
     * asset reload.
     */
    private var articleId = 0L
    private lateinit var articleUrl: String
    var actionBarSettingsArticle: ActionBarSettings = ActionBarSettings.forArticle()

    /**
     * -1 means no asset response has arrived yet, and the comment and like clicks are ignored
     * while it holds.
     */
    private var assetId: Long = -1
    /**
     * setupPresenter overwrites this with false whenever the extra is missing or not a Boolean, so
     * the true here isn't what a missing extra yields.
     */
    private var showCommentsBar: Boolean = true

    /**
     * Opens the comments of the article's asset.
     */
    private val commentsPresenter = object {
        fun openComments(assetId: Long) {
            val intent = Intent(this@ArticleActivity, ArticleCommentsActivity::class.java)
            intent.putExtras(ArticleCommentsActivity.getBundle(assetId))
            startActivity(intent)
        }
    }

    private val noNetworkNotifier = object {
        fun show() {
            snackbarHelper.showMessage(getString(R.string.no_internet_connection))
        }
    }

    /**
     * A zero count shows the empty text; other counts fill the plural with the compact number.
     */
    private val countFormatter = object {
        // The plural form is picked by the raw count, while the placeholder gets the text from
        // CompactNumberFormatter, so the wording can follow a different number than the one
        // printed.
        fun format(pluralsRes: Int, count: Int, emptyRes: Int): String {
            if (count == 0) {
                return getString(emptyRes)
            }
            return String.format(resources.getQuantityText(pluralsRes, count).toString(), CompactNumberFormatter.formatCompact(count.toLong()))
        }
    }

    companion object {
        val SHOW_COMMENTS_BAR = "show_comments_bar"
        val ARTICLE_ID = "article_id"
        val SHARE_TITLE = "share_title"

        /**
         * Writes the keys that setupPresenter reads back; the share title falls back to an empty
         * string when absent.
         */
        fun getBundle(id: Long, showCommentsBar: Boolean, shareTitle: String): Bundle {
            val arguments = Bundle()
            arguments.putBoolean(ArticleActivity.SHOW_COMMENTS_BAR, showCommentsBar)
            arguments.putLong(ArticleActivity.ARTICLE_ID, id)
            arguments.putString(ArticleActivity.SHARE_TITLE, shareTitle)
            return arguments
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_article
    }

    override fun setupPresenter(intentExtras: Bundle) {
        articleId = intentExtras.get(ARTICLE_ID) as? Long ?: 0
        // For articleId 42 this is the disciple_server string followed by
        // "/api/v2/articles/42/amp".
        articleUrl = getString(R.string.disciple_server) + "/api/v2/articles/" + articleId + "/amp"
        presenter.setUrl(articleUrl)
        presenter.setShareTitle(intentExtras.get(SHARE_TITLE) as? String ?: "")
        presenter.setAllowSharing(true)
        presenter.setShowButtons(intentExtras.getBoolean(WebViewActivity.SHOW_TOOLBAR))
        presenter.setShowCloseButton(intentExtras.getBoolean(WebViewActivity.SHOW_CLOSE_BUTTON))
        presenter.setExternalLinksInBrowser(intentExtras.getBoolean(WebViewActivity.OPEN_LINKS_EXTERNALLY))
        presenter.setJavaScriptEnabled(true)
        showCommentsBar = intentExtras.get(SHOW_COMMENTS_BAR) as? Boolean ?: false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Injection runs after super.onCreate and before the click handlers below, which use the
        // injected services.
        DiscipleApplication.component.inject(this)

        val commentsBar = findViewById<LinearLayout>(ViewIds.containerBottom)
        commentsBar.visibility = if (showCommentsBar) View.VISIBLE else View.GONE

        checkNoNetwork()

        findViewById<LinearLayout>(ViewIds.comment_button).onClick {
            // Clicks before the first asset response are dropped, because there is no asset id to
            // open comments for.
            if (assetId == -1.toLong()) {
                return@onClick
            }

            commentsPresenter.openComments(assetId)
        }

        findViewById<RelativeLayout>(ViewIds.share_post_button).visibility = View.GONE

        findViewById<RelativeLayout>(ViewIds.like_post_button).onClick {
            if (assetId == -1.toLong()) {
                return@onClick
            }

            // The spinner replaces the icon until setLikeState puts it back once the like state is
            // fetched again.
            findViewById<ProgressBar>(ViewIds.like_progress_bar).visibility = View.VISIBLE
            findViewById<AppCompatImageView>(ViewIds.like_post_button_icon).visibility = View.GONE

            // The selected flag holds the like state from the last likes response, so it decides
            // whether this click unlikes or likes.
            if (findViewById<AppCompatImageView>(ViewIds.like_post_button_icon).isSelected) {
                deleteLikeService.update(LikeParams(AssetType.files, assetId))
            } else {
                createLikeService.update(LikeParams(AssetType.files, assetId))
            }
        }
    }

    /**
     * Filling the count also reveals the comment button.
     */
    private fun setCommentsCount(count: String) {
        val activeView = findViewById<TextView>(ViewIds.comment_count)
        activeView.text = count
        setCommentsVisibility(true)
    }

    private fun setLikesCount(count: String) {
        val activeView = findViewById<TextView>(ViewIds.like_count)
        activeView.text = count
        // The like button is shown only once a like count is known.
        findViewById<RelativeLayout>(ViewIds.like_post_button).visibility = View.VISIBLE
    }

    /**
     * Ends the like spinner, whether the reload followed a click or the first load.
     */
    private fun setLikeState(isLiked: Boolean) {
        findViewById<AppCompatImageView>(ViewIds.like_post_button_icon).isSelected = isLiked
        findViewById<AppCompatImageView>(ViewIds.like_post_button_icon).visibility = View.VISIBLE
        findViewById<ProgressBar>(ViewIds.like_progress_bar).visibility = View.GONE
    }

    private fun setCommentsVisibility(visible: Boolean) {
        val commentView: LinearLayout = findViewById(ViewIds.comment_button)
        // Passing false leaves the button INVISIBLE, which keeps its space in the bar rather than
        // collapsing it.
        commentView.visibility = View.INVISIBLE
        if (visible) {
            commentView.visibility = View.VISIBLE
        }
    }

    /**
     * onCreate ignores the result, so a lost connection only shows the message and nothing is
     * skipped.
     */
    private fun checkNoNetwork(): Boolean {
        if (ConnectivityChecker.isConnectedOrConnecting(this)) {
            return true
        }

        noNetworkNotifier.show()
        return false
    }

    override fun onResume() {
        super.onResume()

        applyActionBarSettings(actionBarSettingsArticle)

        // The asset response is the start of the chain: it keeps the id for the click handlers,
        // formats both counts and requests the likes for this one asset.
        subscribeService(articleAssetService, Action1<ArticleAsset> { response ->
            assetId = response.asset.id
            setCommentsCount(countFormatter.format(R.plurals.comments, response.asset.commentsCount, R.string.wall_post_comment_button))
            setLikesCount(countFormatter.format(R.plurals.likes, response.asset.likesCount, R.string.wall_post_like_button))

            accountLikeService.update(GetLikesRequest(LikeableType.Asset, listOf(response.asset.id)))
        }, Action1<Throwable> {
            Logger.error("Something went wrong when trying to fetch article asset")
        })

        // Any like or unlike result, success or failure, reloads the asset to refresh counts and like state
        subscribeObservable(Observable.merge(deleteLikeService.asObservable(), createLikeService.asObservable()), Action1<Post> {
            articleAssetService.update(articleId)
        })

        // Reloading on errors too matters, because the reload chain is what takes down the spinner
        // the click showed; without it a failed like would keep spinning.
        subscribeObservable(Observable.merge(deleteLikeService.errorObservable(), createLikeService.errorObservable()), Action1<RetrofitError> {
            articleAssetService.update(articleId)
        })

        subscribeService(accountLikeService, Action1<GetLikesResponse> { response ->
            setLikeState(response.likes.size > 0)
        }, Action1<Throwable> { error ->
            Logger.exception(error)
        })

        // Starts the load only after all subscriptions are registered, so the response reaches the
        // handlers above.
        articleAssetService.update(articleId)
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        // The toolbar's home arrow acts as the back button; other items fall through to the
        // parent.
        if (item != null && item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }

        return super.onOptionsItemSelected(item)
    }
}
