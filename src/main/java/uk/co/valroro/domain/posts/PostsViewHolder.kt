/*
 * Renders one Post into a list row and turns taps on the row's parts into calls to onViewClick,
 * each tagged with one of the companion constants. Views are looked up lazily from root. Click
 * listeners are installed once in init and read the post field at tap time, so they always act on
 * whichever post was bound last. bindCustomView stores the post and fills the text, counts, group,
 * link preview, action button, poll, highlighted post and media. It also hides the spinners that
 * click handlers turned on and re-subscribes to the post's hashtag and mention streams.
 * isSubscribed has to be set before a bind, because the bind reads it to decide whether premium
 * media is blurred.
 */
package uk.co.valroro.domain.posts

import android.content.res.Resources
import android.net.Uri
import android.support.v7.widget.AppCompatImageView
import android.text.TextUtils
import android.text.util.Linkify
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import com.bumptech.glide.Glide
import org.jetbrains.anko.onClick
import rx.subscriptions.CompositeSubscription
import uk.co.valroro.disciple.core.kernel.model.entity.Hashtag
import uk.co.valroro.disciple.core.kernel.model.entity.LinkPreview
import uk.co.valroro.disciple.core.kernel.model.entity.Mention
import uk.co.valroro.disciple.core.kernel.span.ClickableMovementMethod
import uk.co.valroro.disciple.core.repository.posts.model.entity.Post
import uk.co.valroro.domain.kernel.adapter.BaseEndlessListViewHolder2
import uk.co.valroro.domain.poll.PollContainerPresenter
import uk.co.valroro.helpers.CompactNumberFormatter
import uk.co.valroro.helpers.RelativeTimeFormatter
import uk.co.valroro.image.GlideImageDisplayer2
import uk.co.valroro.image.ImageStyle
import uk.co.valroro.ui.VerifiedImageHolder
import uk.co.valroro.view.AspectRatioImageView
import uk.co.valroro.view.CustomEllipsizeTextView
import uk.co.valroro.windowcleanerap.R

/**
 * onViewClick receives the bound post, a tag from the companion object and the view that was
 * tapped. mentionClick and hashtagClick are fed from the post's click streams. voteClick is passed
 * unchanged to the poll presenter on each bind.
 */
open class PostsViewHolder(
        val root: View,
        val onViewClick: (Post, Int, View) -> Unit,
        val mentionClick: ((Mention) -> Unit),
        val hashtagClick: ((Hashtag) -> Unit),
        val voteClick: (Long, Post) -> Unit): BaseEndlessListViewHolder2<Post>(root) {

    /**
     * Tags passed as the second argument to onViewClick. Some are shared: AVATAR is sent for both
     * the avatar and the author name, and COMMENTS_BUTTON is sent for both the comments button and
     * the comment count.
     */
    companion object {
        const val ITEM = 1
        const val NUM_LIKES = 2
        const val GROUP_NAME = 3
        const val AVATAR = 4
        const val HIGHLIGHTED_AVATAR = 5
        const val HIGHLIGHTED_ITEM = 6
        const val EXTERNAL_LINK = 7
        const val ACTION_BUTTON = 8
        const val SHARE_BUTTON = 9
        const val LIKE_BUTTON = 10
        const val COMMENTS_BUTTON = 11
        const val IMAGE = 12
        const val POPUP_MENU = 13
    }

    /**
     * Set by bindCustomView. While it is still null, every click handler except the like button
     * does nothing.
     */
    var post : Post? = null
    /**
     * Read only inside bindCustomView to compute isPremium. Changing it after a bind has no
     * visible effect until the holder is bound again.
     */
    var isSubscribed = false

    private val clickableMethodMethod = ClickableMovementMethod()
    /**
     * Holds the subscriptions to the bound post's hashtag and mention streams. It is cleared at
     * each bind, so only the current post stays connected.
     */
    private val clickSubscriptions = CompositeSubscription()
    /**
     * Alpha for the share icon when the post is not shareable. Tapping the icon in that state
     * still reaches the share handler, which shows a toast.
     */
    private val GREYED_OUT_OPACITY = 0.4f
    private val FULLY_VISIBLE__OPACITY = 1.0f

    private val postMenuIcon: ImageView by lazy {
        root.findViewById<ImageView>(R.id.post_dropdown_icon)
    }
    private val menuProgressBar: ProgressBar by lazy {
        root.findViewById<ProgressBar>(R.id.menu_progress_bar)
    }

    private val numCommentsText: TextView by lazy {
        root.findViewById<TextView>(R.id.comment_count)
    }

    private val numSharesText: TextView by lazy {
        root.findViewById<TextView>(R.id.share_count)
    }

    private val numLikesText: TextView by lazy {
        root.findViewById<TextView>(R.id.like_count)
    }

    private val likeButton: View by lazy {
        root.findViewById<View>(R.id.like_post_button)
    }

    private val likeButtonImage: AppCompatImageView by lazy {
        root.findViewById<AppCompatImageView>(R.id.like_post_button_icon)
    }

    private val likeProgressBar: ProgressBar by lazy {
        root.findViewById<ProgressBar>(R.id.like_progress_bar)
    }

    private val shareProgressBar: ProgressBar by lazy {
        root.findViewById<ProgressBar>(R.id.share_progress_bar)
    }

    private val shareButton: RelativeLayout by lazy {
        root.findViewById<RelativeLayout>(R.id.share_post_button)
    }
    private val shareIcon: ImageView by lazy {
        root.findViewById<ImageView>(R.id.share_post_button_icon)
    }

    private val gifImage : AspectRatioImageView by lazy {
        root.findViewById<AspectRatioImageView>(R.id.gif_image)
    }
    private val image : AspectRatioImageView by lazy {
        root.findViewById<AspectRatioImageView>(R.id.content_image)
    }
    private val dateText : TextView by lazy {
        root.findViewById<TextView>(R.id.statusitem_datetext)
    }
    private val groupName : TextView by lazy {
        root.findViewById<TextView>(R.id.statusitem_group_name)
    }

    private val statusItemTo: TextView by lazy {
        root.findViewById<TextView>(R.id.statusitem_to)
    }

    private val fanAvatar : ImageView by lazy {
        root.findViewById<ImageView>(R.id.verified_content_image)
    }
    private val authorDisplayName : TextView by lazy {
        root.findViewById<TextView>(R.id.post_fan_name)
    }
    private val fanAvatarHolder : VerifiedImageHolder by lazy {
        root.findViewById<VerifiedImageHolder>(R.id.post_fan_avatar)
    }
    private val playIcon : ImageView by lazy {
        root.findViewById<ImageView>(R.id.play_image)
    }
    private val premiumContent : View by lazy {
        root.findViewById<TextView>(R.id.premium_content)
    }

    private val sponsoredLabel : TextView by lazy {
        root.findViewById<TextView>(R.id.statusitem_sponsored)
    }

    private val highlightAvatar: ImageView by lazy {
        root.findViewById<ImageView>(R.id.post_highlight_avatar)
    }
    private val highlightUserName: TextView by lazy {
        root.findViewById<TextView>(R.id.post_highlight_nametext)
    }
    private val highlightText: TextView by lazy {
        root.findViewById<TextView>(R.id.post_highlight_text)
    }

    private val imageContainer: RelativeLayout by lazy {
        root.findViewById<RelativeLayout>(R.id.content_image_container)
    }

    private val pollContainer: ViewGroup by lazy {
        root.findViewById<ViewGroup>(R.id.poll_container)
    }

    //Link preview views

    private val webPreviewImage: ImageView by lazy {
        root.findViewById<ImageView>(R.id.web_preview_image)
    }
    private val webPreviewTitle: TextView by lazy {
        root.findViewById<TextView>(R.id.web_preview_title)
    }

    private val webPreviewUrl: TextView by lazy {
        root.findViewById<TextView>(R.id.web_preview_url)
    }
    private val postLink: RelativeLayout by lazy {
        root.findViewById<RelativeLayout>(R.id.post_link)
    }

    private val postActionButton: TextView by lazy {
        root.findViewById<TextView>(R.id.post_action_button)
    }

    //end link preview views

    val viewCommentsButton: View by lazy {
        root.findViewById<LinearLayout>(R.id.comment_button)
    }
    val mainHighlightedContainer: View by lazy {
        root.findViewById<RelativeLayout>(R.id.wall_post_highlighted_comment)
    }
    val showMore : TextView by lazy {
        root.findViewById<TextView>(R.id.showMore)
    }
    val bottomPadding by lazy {
        itemView.findViewById<View>(R.id.bottom_padding)}
    val content : CustomEllipsizeTextView by lazy {
        root.findViewById<CustomEllipsizeTextView>(R.id.post_text)}
    val bottomDivider: View by lazy {
        root.findViewById<View>(R.id.bottom_divider)}
    val postMenuButton : RelativeLayout by lazy {
        root.findViewById<RelativeLayout>(R.id.post_dropdown_menu)
    }

    init {
        // Listeners are attached once for the holder's lifetime. Each one reads post when tapped
        // rather than capturing it, so rebinding a recycled holder needs no re-wiring.
        root.onClick {
            post?.let { onViewClick(it, ITEM, root) }
        }
        numLikesText.onClick {
            post?.let { onViewClick(it, NUM_LIKES, numLikesText) }
        }
        groupName.onClick {
            post?.let { onViewClick(it, GROUP_NAME, groupName) }
        }
        fanAvatar.onClick {
            post?.let { onViewClick(it, AVATAR, fanAvatar) }
        }
        authorDisplayName.onClick {
            post?.let { onViewClick(it, AVATAR, authorDisplayName) }
        }
        highlightAvatar.onClick {
            post?.let { onViewClick(it, HIGHLIGHTED_AVATAR, highlightAvatar) }
        }
        mainHighlightedContainer.onClick {
            post?.let { onViewClick(it, HIGHLIGHTED_ITEM, mainHighlightedContainer) }
        }
        postLink.onClick {
            post?.let { onViewClick(it, EXTERNAL_LINK, postLink) }
        }
        postActionButton.onClick {
            post?.let { onViewClick(it, ACTION_BUTTON, postActionButton) }
        }

        // A non-shareable post only shows a toast and never calls back. For a shareable post the
        // icon is swapped for a spinner, which stays until the next bind resets it.
        shareButton.onClick {
            post?.let {
                if (!it.isShareable){
                    Toast.makeText(shareButton.context, R.string.exclusive_post_alert, Toast.LENGTH_LONG).show()
                } else {
                    shareIcon.visibility = View.GONE
                    shareProgressBar.visibility = View.VISIBLE
                    onViewClick(it, SHARE_BUTTON, shareButton)
                }

            }
        }
        // The spinner is shown before the null check, so a tap before the first bind leaves the
        // spinner visible with no callback. Only the next bindCustomView restores the icon.
        likeButton.onClick {
            likeButtonImage.visibility = View.GONE
            likeProgressBar.visibility = View.VISIBLE
            post?.let { onViewClick(it, LIKE_BUTTON, likeButton) }
        }
        viewCommentsButton.onClick {
            post?.let { onViewClick(it, COMMENTS_BUTTON, viewCommentsButton) }
        }
        numCommentsText.onClick {
            post?.let { onViewClick(it, COMMENTS_BUTTON, numCommentsText) }
        }
        imageContainer.onClick {
            post?.let { onViewClick(it, IMAGE, imageContainer) }
        }
        // The menu icon is swapped for a spinner. It is swapped back at the end of bindCustomView,
        // so the caller is expected to rebind once the menu action is done.
        postMenuButton.onClick {
            post?.let {
                postMenuIcon.visibility = View.GONE
                menuProgressBar.visibility = View.VISIBLE
                onViewClick(it, POPUP_MENU, postMenuButton)
            }
        }
    }

    /**
     * When the count is zero and a string resource is given (anything above -1), that string is
     * returned as it is. Otherwise the number is compact-formatted, the plural pattern is chosen
     * from the raw count, and the compact text fills the pattern's single placeholder. For
     * example, with 1500 the plural form is picked for 1500 whatever the compact text looks like.
     * Every caller here keeps the default -1, so a zero count still goes through the plural path.
     */
    private fun formatQuantity(resources : Resources, pluralsResourceId : Int, numToFormat : Int, stringWhenEmpty : Int = -1) : String {
        if (numToFormat == 0 && stringWhenEmpty > -1) {
            return resources.getString(stringWhenEmpty)
        }
        val formattedNumber = CompactNumberFormatter.formatCompact(numToFormat.toLong())
        val format = resources.getQuantityText(pluralsResourceId, numToFormat).toString()
        return String.format(format, formattedNumber)
    }

    override fun bindCustomView(post : Post) {
        this.post = post

        // True only for a premium post seen by someone who is not subscribed. With isSubscribed
        // false and post.isPremium true, the media below is blurred and the premium label is
        // shown.
        val isPremium = !isSubscribed && post.isPremium

        var postContent : String? = post.text
        // TextUtils.isEmpty treats both null and "" as empty. The check reads post.text, but the
        // text actually shown comes from post.spannedText.
        if(TextUtils.isEmpty(postContent)){
            content.visibility = View.GONE
            showMore.visibility = View.GONE
        } else {
            content.visibility = View.VISIBLE
            content.text = post.spannedText
            // Setting a movement method turns clickable and long-clickable on for the TextView.
            // The next two lines must therefore run after it, or they would be undone.
            content.movementMethod = clickableMethodMethod
            content.isClickable = false
            content.isLongClickable = false
            // URL spans are added on top of the spans already in spannedText, and the movement
            // method makes them tappable.
            Linkify.addLinks(content, Linkify.WEB_URLS)
            // Deferred until the view has laid out the new text. Checking isEllipsized straight
            // away would read the layout of the previously bound post.
            content.post {
                showMore.visibility = if (content.isEllipsized()) View.VISIBLE else View.GONE
            }
        }

        authorDisplayName.text = post.author.displayName
        fanAvatarHolder.setVerified(post.author.isVerified)
        GlideImageDisplayer2.displayAvatar(post.author.avatar, fanAvatar, post.author.id.toLong(), 200f)

        // A sponsored post shows the sponsored label where the relative date would normally be.
        if(post.isSponsored){
            dateText.visibility = View.GONE
            sponsoredLabel.visibility = View.VISIBLE
        } else {
            dateText.visibility = View.VISIBLE
            sponsoredLabel.visibility = View.GONE
            dateText.text = RelativeTimeFormatter.getTimeAgo(dateText.context, post.createdAt)
        }

        // Comments and likes are always shown, including at zero, since no empty-count string is
        // passed.
        numCommentsText.text = formatQuantity(numCommentsText.resources, R.plurals.comments, post.commentsCount)
        numLikesText.text = formatQuantity(numLikesText.resources, R.plurals.likes, post.likesCount)
        // Shares are hidden at zero. Otherwise the plural text, such as the one for 3 shares, is
        // inserted into the post_shares string.
        if (post.sharesCount > 0){
            numSharesText.visibility = View.VISIBLE
            val sharesText = formatQuantity(numSharesText.resources, R.plurals.shares, post.sharesCount)
            numSharesText.text = numSharesText.context.resources.getString(R.string.post_shares, sharesText)
        } else {
            numSharesText.visibility = View.GONE
        }

        // Undoes the spinner a like tap may have left on this recycled holder and reflects the
        // post's current liked state.
        likeButton.isEnabled = true
        likeProgressBar.visibility = View.GONE
        likeButtonImage.visibility = View.VISIBLE
        likeButtonImage.isSelected = post.isLiked

        shareProgressBar.visibility = View.GONE
        shareIcon.visibility = View.VISIBLE
        if(post.isShareable){
            shareIcon.alpha = FULLY_VISIBLE__OPACITY
        } else {
            shareIcon.alpha = GREYED_OUT_OPACITY
        }

        // The "to" label and the group name are shown together, only when the group exists and its
        // name is not empty.
        if (!post.group?.name.isNullOrEmpty()){
            statusItemTo.visibility = View.VISIBLE
            groupName.visibility = View.VISIBLE
            groupName.text = post.group?.name
        } else {
            statusItemTo.visibility = View.GONE
            groupName.visibility = View.GONE
        }

        // Only the first preview is shown. Only the host part of its URL is displayed, and a URL
        // with no host leaves that field blank.
        if (!post.linkPreviews.isEmpty()){
            postLink.visibility = View.VISIBLE

            val preview : LinkPreview = post.linkPreviews.get(0)
            val url : Uri = Uri.parse(preview.fullLinkUrl)
            val host : String? = url.host

            val image: String = preview.imageUrl
            GlideImageDisplayer2.displayGif(image, webPreviewImage, ImageStyle.PLAIN)
            webPreviewTitle.text = preview.title
            webPreviewUrl.text = host

        } else {
            postLink.visibility = View.GONE
        }

        val actionButton = post.actionButton
        // The button is shown only when an action button exists and has a url. Only its label is
        // set here; the tap goes through onViewClick with ACTION_BUTTON.
        if (actionButton != null) {
            if(actionButton.url != null){
                postActionButton.visibility = View.VISIBLE
                postActionButton.text = actionButton.label
            } else {
                postActionButton.visibility = View.GONE
            }
        } else {
            postActionButton.visibility = View.GONE
        }

        // A new presenter is built on each bind and fills pollContainer for this post.
        PollContainerPresenter(pollContainer, post, voteClick).bind()

        // The quoted post is shown only when it exists and has non-empty text. A non-empty text
        // implies sharedPost is not null, which the !! below relies on.
        if (post.highlightedPost == null) {
            mainHighlightedContainer.visibility = View.GONE
        } else {
            val sharedPost = post.highlightedPost
            if (sharedPost?.text.isNullOrEmpty()) {
                mainHighlightedContainer.visibility = View.GONE
            } else {
                mainHighlightedContainer.visibility = View.VISIBLE
                highlightUserName.text = sharedPost!!.author.displayName
                highlightText.text = sharedPost.text
                GlideImageDisplayer2.displayAvatar(sharedPost.author.avatar, highlightAvatar, sharedPost.author.id.toLong(), 200f)
            }
        }

        // Blanks both image views, cancels any pending Glide loads into them and resets their
        // aspect ratio. Without this, a recycled row could briefly show the previous post's media,
        // or receive a late load meant for it.
        image.setImageDrawable(null)
        gifImage.setImageDrawable(null)
        Glide.with(itemView.context).clear(image)
        Glide.with(itemView.context).clear(gifImage)
        image.setAspectRatio(0f)
        gifImage.setAspectRatio(0f)

        // Only one kind of media is shown, in the order gif, then images, then video, and only the
        // first item of that list is used. Video uses the still image view with the play icon on
        // top.
        if (post.hasGif){
            imageContainer.visibility = View.VISIBLE
            image.visibility = View.GONE
            gifImage.visibility = View.VISIBLE
            playIcon.visibility = View.GONE

            // A premium post seen without a subscription loads a blurred version and shows the
            // premium label. Otherwise the label is hidden and the normal image is loaded.
            if (isPremium) {
                premiumContent.visibility = View.VISIBLE
                GlideImageDisplayer2.displayBlurryWallGif(post.gifs[0].versions, gifImage)
            } else {
                premiumContent.visibility = View.GONE
                GlideImageDisplayer2.displayGifAdjustHeight(gifImage, post.gifs[0].versions)
            }

        } else if (post.hasImages){
            imageContainer.visibility = View.VISIBLE
            image.visibility = View.VISIBLE
            gifImage.visibility = View.GONE
            playIcon.visibility = View.GONE

            if (isPremium) {
                premiumContent.visibility = View.VISIBLE
                GlideImageDisplayer2.displayBlurryWallImage(post.images[0].versions, image)
            } else {
                premiumContent.visibility = View.GONE
                GlideImageDisplayer2.displayWallImage(post.images[0].versions, image)
            }

        } else if (post.hasVideo) {
            // A video reuses the still image view for its preview image and shows the play icon
            // over it.
            imageContainer.visibility = View.VISIBLE
            image.visibility = View.VISIBLE
            gifImage.visibility = View.GONE
            playIcon.visibility = View.VISIBLE

            if (isPremium) {
                premiumContent.visibility = View.VISIBLE
                GlideImageDisplayer2.displayBlurryWallVideoImage(post.videos[0], image)
            } else {
                premiumContent.visibility = View.GONE
                GlideImageDisplayer2.displayWallVideoImage(post.videos[0], image)
            }

        } else {
            //If no image or gif, hide
            imageContainer.visibility = View.GONE
            // With no media at all, the container and every media view inside it are hidden.
            image.visibility = View.GONE
            gifImage.visibility = View.GONE
            playIcon.visibility = View.GONE
        }

        // Runs on every bind so that taps on this post's hashtags and mentions reach the callbacks
        // held by this holder, once; the post it showed before no longer reaches them.
        clickSubscriptions.clear()
        clickSubscriptions.add(post.hashtagClicks.subscribe({ hashtag -> hashtagClick(hashtag) }))
        clickSubscriptions.add(post.mentionClicks.subscribe({ mention -> mentionClick(mention) }))


        // Restores the menu icon that the menu button's click handler replaced with a spinner.
        menuProgressBar.visibility = View.GONE
        postMenuIcon.visibility = View.VISIBLE
    }
}
