/*
 * Runs the comment bar of a post or article screen, keeping its settings in the fragment arguments
 * and its view references in nullable fields that stay null until onCreateView. A comment goes
 * from post(), which first uploads any attachment through attachMediaPresenter, to
 * AddCommentPresenter.postComment on the main thread, then to onPosted, which resets the bar and
 * emits the response. Stickers are fetched from purserApi each time the panel opens and are shown
 * with a BillingServiceManager made on first use. The link preview runs between onStart and
 * onStop, mention subscriptions end with the view, and the presenter and billing end in onDestroy.
 */
package uk.co.valroro.fragment

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.design.widget.Snackbar
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.trello.rxlifecycle.components.support.RxFragment
import javax.inject.Inject
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.subjects.PublishSubject
import uk.co.valroro.activity.GiphyActivity
import uk.co.valroro.api.AssetType
import uk.co.valroro.api.PurserApi
import uk.co.valroro.api.response.OwnedProducts
import uk.co.valroro.api.service.ConfigurationServiceUncached
import uk.co.valroro.application.DiscipleApplication
import uk.co.valroro.atmention.AtMentionWatcher
import uk.co.valroro.dialog.MediaPickerFragment
import uk.co.valroro.dialog.OnPurchaseListener
import uk.co.valroro.dialog.PurchaseDialog
import uk.co.valroro.dialog.StickerPackDetailsDialog
import uk.co.valroro.dialog.StickerPagerView
import uk.co.valroro.disciple.core.repository.comments.model.Comment
import uk.co.valroro.disciple.core.repository.comments.model.CreateCommentResponse
import uk.co.valroro.helpers.UserHelper
import uk.co.valroro.presenter.AddCommentPresenter
import uk.co.valroro.presenter.Attachment
import uk.co.valroro.presenter.AttachMediaPresenter
import uk.co.valroro.presenter.ProgressIndicator
import uk.co.valroro.subscription.BillingServiceManager
import uk.co.valroro.subscription.SubscriptionStatusManager
import uk.co.valroro.ui.LinkPreviewController
import uk.co.valroro.ui.common.RequestCode
import uk.co.valroro.view.EditTextSelectable
import uk.co.valroro.windowcleanerap.R

/**
 * The commenting bar under a post or an article: text, one attachment (media or GIF), stickers and
 * replies. A created comment is handed to the host through commentPosted.
 *
 * commentingEnabled is the post's own comment setting; articles (AssetType.files) have none, so it
 * applies to posts only. showCommentsSection and scrollToComments together open the keyboard as
 * soon as the bar is shown. Errors are shown in a snackbar on the host's view rootViewId.
 */
class AddCommentFragment() : RxFragment(), AddCommentView {

    /** The values are kept in the arguments, so a bar that the system makes again has them too. */
    constructor(postId: Long, showCommentsSection: Boolean, commentingEnabled: Boolean, assetType: AssetType,
                rootViewId: Int, scrollToComments: Boolean) : this() {
        // A bar made with the empty constructor must be given these same keys before any getter
        // below runs, as each getter reads the arguments with !!.
        arguments = Bundle().apply {
            putLong("postId", postId)
            putBoolean("showCommentsSection", showCommentsSection)
            putBoolean("commentingEnabled", commentingEnabled)
            putSerializable("assetType", assetType)
            putInt("rootViewId", rootViewId)
            putBoolean("scrollToComments", scrollToComments)
        }
    }

    /**
     * Each getter reads the bundle on every call, so a later setCommentingEnabled changes what
     * commentingEnabled returns from then on.
     */
    val postId get() = arguments!!.getLong("postId")
    val showCommentsSection get() = arguments!!.getBoolean("showCommentsSection")
    private val commentingEnabled get() = arguments!!.getBoolean("commentingEnabled")
    /**
     * Cast back from the Serializable stored by the constructor, which is always an AssetType
     * there.
     */
    val assetType get() = arguments!!.getSerializable("assetType") as AssetType
    val rootViewId get() = arguments!!.getInt("rootViewId")
    val scrollToComments get() = arguments!!.getBoolean("scrollToComments")

    @Inject lateinit var purserApi: PurserApi
    @Inject lateinit var subscriptionManager: SubscriptionStatusManager
    @Inject lateinit var configurationService: ConfigurationServiceUncached
    @Inject lateinit var userManager: UserHelper
    @Inject lateinit var linkPreviewController: LinkPreviewController

    /**
     * Both onPosted and showComment push responses into this subject; onCommentCreated hands out
     * the same stream.
     */
    val commentPosted: PublishSubject<CreateCommentResponse> = PublishSubject.create()

    /**
     * Made with the fragment itself, so it exists before any view; its present() runs only in
     * onViewCreated.
     */
    val attachMediaPresenter = AttachMediaPresenter(this)
    private lateinit var presenter: AddCommentPresenter

    private var commentInput: EditText? = null
    private var postButton: View? = null
    private var stickerButton: View? = null
    private var mediaThumb: ViewGroup? = null
    private var uploadProgress: ProgressBar? = null
    private var replyingTo: TextView? = null
    private var stickerContainer: FrameLayout? = null
    private var billingServiceManager: BillingServiceManager? = null
    private var mentionWatcher: AtMentionWatcher? = null

    /**
     * Kept apart from the button so that refreshState and setPostingEnabled can each combine it
     * with the input's state; the button is enabled only when both allow it.
     */
    private var postingEnabled = true
    /**
     * Ids of mentioned users; the mention watcher is given this same list, and a copy of it is
     * sent with each comment.
     */
    private var mentions = mutableListOf<Long>()

    fun onCommentCreated(): Observable<CreateCommentResponse> = commentPosted.asObservable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection comes before the presenter is built and before onCreateView uses
        // configurationService and linkPreviewController.
        DiscipleApplication.component.inject(this)
        presenter = AddCommentPresenter(postId, this, assetType, resources.getColor(R.color.post_text))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_add_comment, container, false)
        commentInput = view.findViewById(R.id.comment_input)
        postButton = view.findViewById(R.id.comment_post)
        stickerButton = view.findViewById(R.id.comment_add_sticker)
        mediaThumb = view.findViewById(R.id.media_thumb)
        uploadProgress = view.findViewById(R.id.comment_upload_progress)
        replyingTo = view.findViewById(R.id.comment_replying_to)
        stickerContainer = view.findViewById(R.id.comment_sticker_container)

        view.findViewById<View>(R.id.comment_add_media).setOnClickListener { attachMediaPresenter.onMediaClicked() }
        view.findViewById<View>(R.id.comment_add_gif).setOnClickListener { attachMediaPresenter.onGifClicked() }
        view.findViewById<View>(R.id.media_thumb_remove).setOnClickListener { attachMediaPresenter.removeAttachment() }
        stickerButton?.setOnClickListener { toggleStickers() }
        postButton?.setOnClickListener { post() }
        replyingTo?.setOnClickListener { cancelReply() }

        linkPreviewController.setContainer(view.findViewById(R.id.comment_link_preview))
        linkPreviewController.watchText(commentInput)
        // @mentions and #hashtags are chosen as in the post composer, in the bar's own chooser.
        mentionWatcher = AtMentionWatcher(inflater.context, childFragmentManager, commentInput as EditTextSelectable).apply {
            // The watcher adds chosen users to the shared mentions list; hashtags are watched only
            // when the latest configuration enables them.
            watchMention(mentions, postId)
            if (configurationService.latestConfiguration.areHashtagsEnabled) watchHashtag(mentions, postId)
        }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The presenters run only once the views exist, so what they show lands on them; the
        // keyboard opens only when both showCommentsSection and scrollToComments are true.
        presenter.present()
        attachMediaPresenter.present()
        refreshState()
        if (showCommentsSection && scrollToComments) {
            startCommenting()
        }
    }

    override fun onStart() {
        super.onStart()
        linkPreviewController.start()
    }

    override fun onStop() {
        linkPreviewController.stop()
        super.onStop()
    }

    override fun onDestroyView() {
        // Mention subscriptions end with the view; onCreateView makes a new watcher each time.
        mentionWatcher?.subscriptions?.clear()
        super.onDestroyView()
    }

    override fun onDestroy() {
        // The presenter lives from onCreate, so it is released here rather than in onDestroyView.
        presenter.unsubscribe()
        billingServiceManager?.onDestroy()
        super.onDestroy()
    }

    fun setCommentingEnabled(enabled: Boolean) {
        // Only the stored argument changes; the views follow on the next refreshState call.
        arguments!!.putBoolean("commentingEnabled", enabled)
    }

    /**
     * Applies the commenting setting to the views, and reloads the stickers when they are shown,
     * e.g. after a purchase made a new pack available.
     */
    fun refreshState() {
        // Articles are always open to comments; for a post with commentingEnabled false the input
        // is disabled and shows the disabled hint.
        val enabled = commentingEnabled || assetType == AssetType.files
        commentInput?.isEnabled = enabled
        commentInput?.setHint(if (enabled) R.string.add_comment_hint else R.string.add_comment_disabled)
        postButton?.isEnabled = enabled && postingEnabled
        if (stickerContainer?.visibility == View.VISIBLE) {
            loadStickers()
        }
    }

    /**
     * Focuses the input and opens the keyboard.
     */
    fun startCommenting() {
        val input = commentInput ?: return
        // No keyboard opens before the views exist or while commenting is off.
        if (!input.isEnabled) return
        input.requestFocus()
        val imm = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        imm?.showSoftInput(input, InputMethodManager.SHOW_IMPLICIT)
    }

    fun replyTo(comment: Comment) {
        // Mentions from an earlier reply are cleared so they are not sent with this one.
        presenter.startReplyingToComment(comment.id.toLong())
        mentions.clear()
        replyingTo?.text = getString(R.string.add_comment_replying_to, comment.author.name)
        replyingTo?.visibility = View.VISIBLE
        startCommenting()
    }

    /**
     * A reply to a reply: it goes to the parent comment and mentions the author of the comment
     * that was answered.
     */
    fun replyTo(parent: Comment, comment: Comment) {
        // The lines after this call replace the label with the answered author and prefill the
        // input, e.g. an author named Ann gives "@Ann " with the cursor at its end.
        replyTo(parent)
        replyingTo?.text = getString(R.string.add_comment_replying_to, comment.author.name)
        mentions.add(comment.author.id.toLong())
        commentInput?.setText("@" + comment.author.name + " ")
        commentInput?.setSelection(commentInput?.length() ?: 0)
    }

    private fun cancelReply() {
        presenter.stopReplyingToComment()
        mentions.clear()
        replyingTo?.visibility = View.GONE
    }

    /**
     * @return true when back only closed the sticker panel or the reply
     */
    fun handleBackPressed(): Boolean {
        // The sticker panel is closed before the reply is cancelled, so one back press undoes one
        // of them.
        if (stickerContainer?.visibility == View.VISIBLE) {
            stickerContainer?.visibility = View.GONE
            return true
        }
        if (replyingTo?.visibility == View.VISIBLE) {
            cancelReply()
            return true
        }
        return false
    }

    private fun post() {
        // Text is trimmed, so only spaces and no attachment posts nothing.
        val text = commentInput?.text?.toString()?.trim() ?: ""
        if (text.isEmpty() && !attachMediaPresenter.hasAttachment()) return
        // The activity is needed to bring the upload callbacks back to the main thread.
        val context = activity ?: return
        // The button stays disabled until onPosted or an upload failure turns it back on.
        setPostingEnabled(false)
        // Both callbacks move to the main thread with runOnUiThread before they touch the
        // presenter or views.
        attachMediaPresenter.uploadAttachmentIfPresent(context, { attachment ->
            context.runOnUiThread {
                // mentions.toList() sends a copy, so clearing mentions in onPosted does not change
                // the comment already sent; hasAttachment is set from whether the upload gave an
                // attachment.
                presenter.postComment(text = text,
                        attachment = attachment,
                        mentions = mentions.toList(),
                        externalUrl = linkPreviewController.canonicalUrl2,
                        onResponse = { response ->
                            response.hasAttachment = attachment != null
                            onPosted(response)
                        })
            }
        }, {
            context.runOnUiThread {
                setPostingEnabled(true)
                showError(getString(R.string.add_comment_upload_failed))
            }
        })
    }

    private fun onPosted(response: CreateCommentResponse) {
        // The bar is fully reset and the keyboard hidden before the response is emitted, so the
        // host receives it with an empty bar.
        commentInput?.setText("")
        linkPreviewController.clearPreview()
        attachMediaPresenter.removeAttachment()
        cancelReply()
        setPostingEnabled(true)
        val imm = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        imm?.hideSoftInputFromWindow(commentInput?.windowToken, 0)
        commentPosted.onNext(response)
    }

    private fun toggleStickers() {
        val container = stickerContainer ?: return
        if (container.visibility == View.VISIBLE) {
            container.visibility = View.GONE
        } else {
            container.visibility = View.VISIBLE
            // Stickers are fetched again on every opening, so a newly owned pack appears.
            loadStickers()
        }
    }

    private fun loadStickers() {
        // The request runs on an io thread and delivers on the main thread; bindToLifecycle ends
        // the subscription at the matching lifecycle event, so a late result is dropped.
        purserApi.getOwnedProducts()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle<OwnedProducts>())
                .subscribe({ showStickers(it) }, { showError(getString(R.string.add_comment_stickers_failed)) })
    }

    private fun showStickers(ownedProducts: OwnedProducts) {
        val host = activity ?: return
        // Made and started once, then reused by every later sticker load; onDestroy releases it.
        val billing = billingServiceManager ?: BillingServiceManager(host).also {
            it.onCreate()
            billingServiceManager = it
        }
        val pager = StickerPagerView(host, ownedProducts, billing)
        // Only a sticker of a pack the user can use is posted; one of another pack offers the pack.
        pager.clicks.subscribe { picked ->
            stickerContainer?.visibility = View.GONE
            // A picked sticker closes the panel in either case; billing.canUse against the owned
            // products decides between posting it and offering its pack.
            if (billing.canUse(picked.stickerPack, ownedProducts)) {
                presenter.postSticker(picked.sticker) { }
            } else {
                StickerPackDetailsDialog.create(picked.stickerPack).also {
                    it.listener = object : OnPurchaseListener {
                        // The panel was hidden when the sticker was picked, so toggling reopens it
                        // and reloads the owned products after the purchase.
                        override fun onPurchase() = toggleStickers()
                    }
                }.show(requireFragmentManager(), PurchaseDialog.PURCHASE_DIALOG_TAG)
            }
        }
        // The new pager replaces the one from the previous load.
        stickerContainer?.removeAllViews()
        stickerContainer?.addView(pager.initView())
    }

    override fun getSelectedTags(): List<String> {
        val text = commentInput?.text?.toString() ?: return emptyList()
        // Tags are the word characters after each #, without the #, kept once each in order; e.g.
        // "#Fun #fun #Fun!" gives Fun and fun, as the comparison is case-sensitive.
        return Regex("#(\\w+)").findAll(text).map { it.groupValues[1] }.distinct().toList()
    }

    override fun setStickersEnabled(enabled: Boolean) {
        stickerButton?.visibility = if (enabled) View.VISIBLE else View.GONE
    }

    override fun setPostingEnabled(enabled: Boolean) {
        postingEnabled = enabled
        // With no input view yet the button is disabled whatever enabled says.
        postButton?.isEnabled = enabled && (commentInput?.isEnabled ?: false)
    }

    override fun showError(message: String) {
        // The host's view with rootViewId is used first, then the bar's own view; with neither no
        // snackbar is shown.
        val root = activity?.findViewById<View>(rootViewId) ?: view ?: return
        Snackbar.make(root, message, Snackbar.LENGTH_LONG).show()
    }

    override fun showComment(response: CreateCommentResponse) {
        commentPosted.onNext(response)
    }

    override fun showAttachment(attachment: Attachment) {
        val thumb = mediaThumb ?: return
        // Both image children are hidden first, so none stays visible from an earlier attachment
        // before attachment.show fills the thumb.
        thumb.findViewById<View>(R.id.gif_image).visibility = View.GONE
        thumb.findViewById<View>(R.id.media_thumb_image).visibility = View.GONE
        thumb.visibility = View.VISIBLE
        attachment.show(thumb)
    }

    override fun hideAttachment(attachment: Attachment) {
        mediaThumb?.visibility = View.GONE
        // The upload bar is hidden with the thumb, so a removed attachment leaves no progress
        // showing.
        uploadProgress?.visibility = View.GONE
    }

    override fun confirmReplaceAttachment(onConfirmed: () -> Unit) {
        AlertDialog.Builder(activity)
                .setMessage(R.string.add_comment_replace_attachment)
                .setPositiveButton(R.string.add_comment_replace) { _, _ -> onConfirmed() }
                .setNegativeButton(android.R.string.cancel, null)
                .show()
    }

    override fun openMediaPicker() {
        val picker = MediaPickerFragment.newInstance()
        // The presenter receives the picker before it is shown.
        attachMediaPresenter.onMediaPickerOpened(picker)
        picker.show(requireFragmentManager(), MediaPickerFragment::class.java.simpleName)
    }

    override fun openGifPicker() {
        val host = activity ?: return
        // The activity starts the picker, so its result goes to the host activity's
        // onActivityResult with this request code.
        host.startActivityForResult(Intent(host, GiphyActivity::class.java), RequestCode.PICK_GIPHY.ordinal)
    }

    /**
     * Uploads report from a background thread, so the bar is updated on the main thread.
     */
    override fun progressIndicator(): ProgressIndicator = object : ProgressIndicator {
        override fun setVisibility(visible: Boolean) {
            // post() queues the change on the view's thread; nothing happens once uploadProgress
            // is null.
            uploadProgress?.post { uploadProgress?.visibility = if (visible) View.VISIBLE else View.GONE }
        }

        override fun setIndicatorProgress(progress: Int) {
            uploadProgress?.post { uploadProgress?.progress = progress }
        }
    }
}
