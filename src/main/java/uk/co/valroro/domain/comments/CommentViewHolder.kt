/*
 * Fills one list row from a Comment: the author, date, like count, body text with clickable spans
 * and web links, at most one media attachment or sticker, a link preview and, when threaded
 * comments are on, the reply buttons and indentation. Tap handlers are set up once in init and
 * read the mutable comment field, so each tap reports whatever comment was bound last, and nothing
 * before the first bind. Hashtag and mention taps come as streams on the Comment and are
 * subscribed again on every bind. A like tap swaps the icon for a progress view until the next
 * bind restores the icon.
 */
package uk.co.valroro.domain.comments

import android.net.Uri
import android.text.util.Linkify
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import org.jetbrains.anko.onClick
import rx.subscriptions.CompositeSubscription
import uk.co.valroro.disciple.core.kernel.model.entity.Hashtag
import uk.co.valroro.disciple.core.kernel.model.entity.Mention
import uk.co.valroro.disciple.core.kernel.model.value.ImageVersions2
import uk.co.valroro.disciple.core.kernel.span.ClickableMovementMethod
import uk.co.valroro.disciple.core.repository.comments.model.Comment
import uk.co.valroro.domain.kernel.adapter.BaseEndlessListViewHolder2
import uk.co.valroro.helpers.CompactNumberFormatter
import uk.co.valroro.helpers.RelativeTimeFormatter
import uk.co.valroro.image.GlideImageDisplayer2
import uk.co.valroro.image.ImageStyle
import uk.co.valroro.ui.VerifiedImageHolder
import uk.co.valroro.view.AspectRatioImageView
import uk.co.valroro.windowcleanerap.R

/**
 * Row taps go to popupClick with the root view, and button or media taps go to viewClick with one
 * of the companion constants. Mention and hashtag taps go to their own callbacks.
 */
class CommentViewHolder(
    val rootView: View,
    val threadedCommentsEnabled: Boolean,
    val viewClick: (comment: Comment, viewType: Int) -> Unit,
    val popupClick: (comment: Comment, view: View) -> Unit,
    val mentionClick: (mention: Mention) -> Unit,
    val hashtagClick: (hashtag: Hashtag) -> Unit)
    : BaseEndlessListViewHolder2<Comment>(rootView) {

    companion object {
        // Click targets reported through viewClick
        const val BTN_REPLY = 2
        const val BTN_VIEW_REPLIES = 3
        const val AVATAR = 4
        const val IMAGE = 5
        const val LIKE = 6
        const val EXTERNAL_LINK = 7
    }

    /**
     * Each view is looked up on first access and then kept for the holder's lifetime. The init
     * block touches several of them, so those lookups happen at construction.
     */
    private val commentBody: TextView by lazy { itemView.findViewById(R.id.statusitem_post) as TextView }
    private val nameText: TextView by lazy { itemView.findViewById(R.id.statusitem_nametext) as TextView }
    private val dateText: TextView by lazy { itemView.findViewById(R.id.statusitem_datetext) as TextView }
    private val fanAvatar: ImageView by lazy { itemView.findViewById(R.id.verified_content_image) as ImageView }
    private val playIcon: ImageView by lazy { itemView.findViewById(R.id.play_image) as ImageView }
    private val imageContainer: View by lazy { itemView.findViewById(R.id.content_image_container) }
    private val image: AspectRatioImageView by lazy { itemView.findViewById(R.id.content_image) as AspectRatioImageView }
    private val fanAvatarHolder: VerifiedImageHolder by lazy { itemView.findViewById(R.id.comment_fan_avatar) as VerifiedImageHolder }
    private val gifImage: AspectRatioImageView by lazy { itemView.findViewById(R.id.gif_image) as AspectRatioImageView }
    private val stickerImage: ImageView by lazy { itemView.findViewById(R.id.sticker_image) as ImageView }
    private val postLink: RelativeLayout by lazy { itemView.findViewById(R.id.post_link) as RelativeLayout }
    private val webPreviewTitle: TextView by lazy { itemView.findViewById(R.id.web_preview_title) as TextView }
    private val webPreviewUrl: TextView by lazy { itemView.findViewById(R.id.web_preview_url) as TextView }
    private val webPreviewImage: ImageView by lazy { itemView.findViewById(R.id.web_preview_image) as ImageView }
    private val btnReply: TextView by lazy { itemView.findViewById(R.id.btn_reply) as TextView }
    private val btnViewReplies: TextView by lazy { itemView.findViewById(R.id.btn_view_replies) as TextView }
    private val leftIndent: View by lazy { itemView.findViewById(R.id.left_indent) }
    private val topIndent: View by lazy { itemView.findViewById(R.id.top_intend) }
    private val likeCommentButton: View by lazy { itemView.findViewById(R.id.like_comment_button) }
    private val likeCommentIcon: View by lazy { itemView.findViewById(R.id.like_comment_button_icon) }
    private val likeCommentProgress: View by lazy { itemView.findViewById(R.id.like_progress_bar) }
    private val likesCount: TextView by lazy { itemView.findViewById(R.id.likes_count) as TextView }

    /**
     * Resolved once from the item's context on first use, then reused for every later bind.
     */
    private val viewMoreReplies by lazy {
        itemView.context.getString(R.string.comment_view_more_replies)
    }

    private val viewReply by lazy {
        itemView.context.getString(R.string.comment_view_reply)
    }

    private val viewReplies by lazy {
        itemView.context.getString(R.string.comment_view_replies)
    }

    /**
     * A single instance is set as the body's movement method on every bind that has text.
     */
    private val clickableMethodMethod = ClickableMovementMethod()
    /**
     * Holds only the current comment's hashtag and mention subscriptions, and is emptied before
     * new ones are added.
     */
    private val clickSubscriptions = CompositeSubscription()

    /**
     * Stays null until the first bind. Every tap handler does nothing while it is null.
     */
    var comment: Comment? = null

    init {
        rootView.onClick {
            comment?.let { popupClick(it, rootView) }
        }

        btnReply.onClick {
            comment?.let { viewClick(it, BTN_REPLY) }
        }

        btnViewReplies.onClick {
            comment?.let { viewClick(it, BTN_VIEW_REPLIES) }
        }

        fanAvatar.onClick {
            comment?.let { viewClick(it, AVATAR) }
        }

        imageContainer.onClick {
            comment?.let { viewClick(it, IMAGE) }
        }

        // Hides the icon and shows the progress view before reporting the tap. bindCustomView
        // always restores the icon and hides the progress, so the spinner lasts until the holder
        // is bound again.
        likeCommentButton.onClick {
            comment?.let {
                likeCommentIcon.visibility = View.GONE
                likeCommentProgress.visibility = View.VISIBLE
                viewClick(it, LIKE)
            }
        }

        postLink.onClick {
            comment?.let { viewClick(it, EXTERNAL_LINK) }
        }
    }

    override fun bindCustomView(comment: Comment) {
        this.comment = comment

        // Hides every thread and like control. The top indent is not changed here, so it keeps
        // whatever state the layout or an earlier bind left it in.
        if (!threadedCommentsEnabled) {
            leftIndent.visibility = View.GONE

            btnViewReplies.visibility = View.GONE
            btnReply.visibility = View.GONE

            likeCommentButton.visibility = View.GONE
            likeCommentIcon.visibility = View.GONE
            likeCommentProgress.visibility = View.GONE
            likesCount.visibility = View.GONE
        } else {
            likeCommentButton.visibility = View.VISIBLE
            likeCommentIcon.visibility = View.VISIBLE
            likeCommentProgress.visibility = View.VISIBLE
            likesCount.visibility = View.VISIBLE

            // Replies are indented from the left and lose the view-replies button, while top-level
            // comments get the top spacing. The chain below can still show the button again for a
            // reply.
            if (comment.isReply) {
                topIndent.visibility = View.GONE
                leftIndent.visibility = View.VISIBLE

                btnViewReplies.visibility = View.GONE
            } else {
                topIndent.visibility = View.VISIBLE
                leftIndent.visibility = View.GONE

                btnViewReplies.visibility = View.VISIBLE
            }

            // The first matching case wins. A non-empty next token gives "more replies". A loaded
            // page with hasNext false hides the button. Otherwise a repliesCount of 1 gives the
            // single-reply text, and more than 1 gives the plural text. Example: no loaded page
            // and repliesCount 3 shows the plural text. Anything else hides the button.
            val currentPage = comment.commentReplies
            // This uses let rather than ?.let, so the block runs even when the page or its next
            // token is null.
            currentPage?.next.let {

                var next = it
                if (currentPage != null && next != null && next.isNotEmpty()) {
                    btnViewReplies.text = viewMoreReplies
                    btnViewReplies.visibility = View.VISIBLE
                    return@let
                }

                if (comment.commentReplies != null && currentPage != null && !currentPage.hasNext) {
                    btnViewReplies.visibility = View.GONE
                    return@let
                }

                if (comment.repliesCount == 1) {
                    btnViewReplies.text = viewReply
                    btnViewReplies.visibility = View.VISIBLE
                    return@let
                }

                if (comment.repliesCount > 1) {
                    btnViewReplies.text = viewReplies
                    btnViewReplies.visibility = View.VISIBLE
                    return@let
                }

                btnViewReplies.visibility = View.GONE

            }
        }

        // Runs for every bind in both modes, overriding the visibilities set above. This also ends
        // any spinner left over from a like tap.
        likeCommentIcon.visibility = View.VISIBLE
        likeCommentProgress.visibility = View.GONE

        // The icon's selected state follows isLiked.
        likeCommentIcon.isSelected = comment.isLiked

        // The name is built from the holder's position, for example "gif_4". This keeps the GIF
        // view's transition name different from row to row.
        gifImage.transitionName = "gif_" + position

        dateText.text = RelativeTimeFormatter.formatTimeAgo(dateText.context, comment.timestamp)

        // The value here is the like count. The plural form is chosen from the raw count while the
        // shown number is the compact form. A count of zero or less clears the text.
        val comments = comment.likesCount
        if (comments > 0) {
            val likesText = CompactNumberFormatter.formatCompact(comments.toLong())
            val formatText = rootView.context.resources.getQuantityText(R.plurals.comment_likes, comments).toString()
            likesCount.text = String.format(formatText, likesText)
        } else {
            likesCount.text = null
        }

        nameText.text = comment.author.name

        fanAvatarHolder.setVerified(comment.author.isVerified)

        // The body stays hidden when text is null, because the let below is skipped, and also when
        // the text is empty. The formattedBody is shown, not the raw text.
        commentBody.visibility = View.GONE
        comment.text?.let {
            if (!it.isEmpty()) {
                commentBody.visibility = View.VISIBLE
                commentBody.text = comment.formattedBody
                // Setting a movement method makes a TextView clickable and long-clickable, so both
                // are switched off again right after.
                commentBody.movementMethod = clickableMethodMethod
                commentBody.isClickable = false
                commentBody.isLongClickable = false
                // Adds URL spans on top of the spans already in formattedBody.
                Linkify.addLinks(commentBody, Linkify.WEB_URLS)
            } else {
                commentBody.visibility = View.GONE
            }
        }

        // Only the sticker branch sets this. It may still be null there when the sticker has no
        // image.
        var previewImageVersions: ImageVersions2? = null

        image.setImageDrawable(null)
        gifImage.setImageDrawable(null)

        stickerImage.visibility = View.GONE
        image.visibility = View.GONE
        gifImage.visibility = View.GONE
        imageContainer.visibility = View.GONE

        image.setAspectRatio(0f)
        gifImage.setAspectRatio(0f)

        image.setImageDrawable(null)
        gifImage.setImageDrawable(null)

        // Loads the author avatar when there is one, and otherwise falls back to the default
        // drawable.
        comment.author.avatar?.let {
            GlideImageDisplayer2.displayAvatar(it, fanAvatar, comment.author.id.toLong(), 300f)
        } ?: fanAvatar.setImageResource(R.drawable.icon_user_avatar_default)

        image.setImageDrawable(null)
        gifImage.setImageDrawable(null)
        // Cancels any Glide load still pending for these views, so a recycled row does not receive
        // the previous comment's media.
        Glide.with(itemView.context).clear(image)
        Glide.with(itemView.context).clear(gifImage)
        image.setAspectRatio(0f)
        gifImage.setAspectRatio(0f)
        // Only one attachment is shown, chosen in this order: GIF, image, video, sticker. Each
        // branch reads index 0 of its list, so it needs that list to be non-empty. Example: a
        // comment that is a GIF and also has a sticker shows only the GIF.
        if (comment.isGif) {
            stickerImage.visibility = View.GONE
            imageContainer.visibility = View.VISIBLE

            image.visibility = View.GONE

            gifImage.visibility = View.VISIBLE
            playIcon.visibility = View.GONE

            GlideImageDisplayer2.displayGifAdjustHeight(gifImage, comment.gifs[0].versions)
        } else if (comment.isImage) {
            stickerImage.visibility = View.GONE
            imageContainer.visibility = View.VISIBLE

            image.visibility = View.VISIBLE

            gifImage.visibility = View.GONE
            playIcon.visibility = View.GONE

            GlideImageDisplayer2.displayWallImage(comment.images[0].versions, image)
        } else if (comment.isVideo) {
            stickerImage.visibility = View.GONE
            imageContainer.visibility = View.VISIBLE

            image.visibility = View.VISIBLE

            gifImage.visibility = View.GONE
            playIcon.visibility = View.VISIBLE

            GlideImageDisplayer2.displayWallVideoImage(comment.videos[0], image)
        } else if (comment.sticker != null) {
            imageContainer.visibility = View.GONE
            stickerImage.visibility = View.VISIBLE

            comment.sticker?.let { previewImageVersions = it.image?.versions }

            GlideImageDisplayer2.displayImage(previewImageVersions, stickerImage, ImageStyle.PLAIN)
        } else {
            imageContainer.visibility = View.GONE
            image.visibility = View.GONE
            gifImage.visibility = View.GONE

            playIcon.visibility = View.GONE
        }

        // Only the first link is previewed, and only its host is shown. For example, a URL with
        // host example.com and any path shows "example.com". A URL without a host makes the host
        // null, which leaves the text empty.
        if (comment.links.isNotEmpty()) {
            postLink.visibility = View.VISIBLE
            var link = comment.links[0]
            val uri = Uri.parse(link.url)
            val siteUrl = uri.host
            GlideImageDisplayer2.displayGif(link.imageUrl, webPreviewImage, ImageStyle.PLAIN)
            webPreviewTitle.text = link.title
            webPreviewUrl.text = siteUrl
        } else {
            postLink.visibility = View.GONE
        }

        // A rebound holder drops the taps of the comment it showed before.
        clickSubscriptions.clear()
        // Each bind adds exactly these two subscriptions. They stay active until the next bind
        // clears them, because nothing else in this class clears them.
        clickSubscriptions.add(comment.hashtagClicks.subscribe({
            hashtagClick(it)
        }))

        clickSubscriptions.add(comment.mentionClicks.subscribe({
            mentionClick(it)
        }))
    }
}
