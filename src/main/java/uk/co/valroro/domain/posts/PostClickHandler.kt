/*
 * Turns taps on posts and comments into navigation, repository calls and Rx events for the screens
 * that show them. The constructor injects the repositories, builds a PostViewModel from them and
 * forwards each of its LiveData results into a PublishSubject, observed for the activity's
 * lifecycle. Handlers either call the activity's navigator and helpers directly, go through the
 * view model (likes, votes, share links), or call postsRepository and emit on the main thread only
 * on an Either.Right result. Many handlers write the post to postCache and postDatabase before
 * navigating, so the opened screen reads the current post.
 */
package uk.co.valroro.domain.posts

import android.arch.lifecycle.Observer
import android.content.Intent
import android.net.MailTo
import android.net.Uri
import android.view.View
import io.reactivex.android.schedulers.AndroidSchedulers
import rx.subjects.PublishSubject
import uk.co.valroro.activity.BaseActivity
import uk.co.valroro.application.media.PostTracker
import uk.co.valroro.disciple.core.kernel.Either
import uk.co.valroro.disciple.core.kernel.model.entity.Hashtag
import uk.co.valroro.disciple.core.kernel.model.entity.Mention
import uk.co.valroro.disciple.core.kernel.model.entity.Video
import uk.co.valroro.disciple.core.kernel.model.value.ImageFromApi
import uk.co.valroro.disciple.core.kernel.model.value.MediaType2
import uk.co.valroro.disciple.core.repository.comments.CommentsRepository
import uk.co.valroro.disciple.core.repository.commentreplies.Comment2
import uk.co.valroro.disciple.core.repository.postsmapping.PostsRepository
import uk.co.valroro.disciple.core.repository.posts.model.entity.Post2
import uk.co.valroro.domain.kernel.injection.ComponentInjector
import uk.co.valroro.helpers.LinkHelper
import uk.co.valroro.helpers.LinkHelper.LinkType
import uk.co.valroro.helpers.ProfileNavigator
import uk.co.valroro.helpers.ShareHelper
import uk.co.valroro.model.Post
import uk.co.valroro.model.UserContent
import uk.co.valroro.ui.common.RequestCode

class PostClickHandler(val activity: BaseActivity) {
    val onLikeCreated = PublishSubject.create<Post2>()
    val onLikeDeleted = PublishSubject.create<Post2>()
    val onCommentLikeCreated = PublishSubject.create<Comment2>()
    val onCommentLikeDeleted = PublishSubject.create<Comment2>()
    val onMenuLoaded = PublishSubject.create<Post2>()
    val onNotificationBlock = PublishSubject.create<Post2>()
    val onVoted = PublishSubject.create<Long>()
    val onHashtagClicked = PublishSubject.create<String>()
    val onMentionClicked = PublishSubject.create<String>()
    private val onGroupNameClicked = PublishSubject.create<String>()
    val onPostShared = PublishSubject.create<String>()
    lateinit var postsRepository: PostsRepository
    lateinit var commentsRepository: CommentsRepository
    lateinit var postTracker: PostTracker

    private val postViewModel: PostViewModel

    init {
        // Injection must run first: the lateinit repositories read on the next line would
        // otherwise throw UninitializedPropertyAccessException.
        ComponentInjector.get(activity).inject(this)
        postViewModel = PostViewModel(postsRepository, commentsRepository)
        // Observing with the activity as lifecycle owner delivers values only while it is active
        // and drops the observers when it is destroyed.
        postViewModel.menuLoaded.observe(activity, Observer { it -> onMenuLoaded.onNext(it) })
        postViewModel.sharedPost.observe(activity, Observer { pair->
            onVoted.onNext(pair!!.second.postId)
            ShareHelper().handleShareLink(pair.first, activity, pair.second)
        })
        postViewModel.likeCreated.observe(activity, Observer { it -> onLikeCreated.onNext(it) })
        postViewModel.likeDeleted.observe(activity, Observer { it -> onLikeDeleted.onNext(it) })
        postViewModel.commentLikeCreated.observe(activity, Observer { it -> onCommentLikeCreated.onNext(it) })
        postViewModel.commentLikeDeleted.observe(activity, Observer { it -> onCommentLikeDeleted.onNext(it) })
    }

    fun refreshPost(post: Post2) {
        activity.postCache.update(post)
        activity.postDatabase.put(Post.fromCore(post))
        // Differs from the refresh in likePostIfEmailConfirmed only by passing false as the second
        // argument.
        activity.navigator.refreshPost(post.id.toLong(),false, RequestCode.POST_UPDATED)
    }

    fun openLikes(post: Post2) {
        // Posts that have never been liked are skipped, so nothing is updated or refreshed for
        // them.
        if (post.shareCount == 0) return
        activity.postCache.update(post)
        activity.postDatabase.put(Post.fromCore(post))
        // Throws if no user is signed in.
        activity.navigator.openLikes(post.id.toLong(), activity.userSession.user!!.id)
    }

    fun openGroup(post: Post2) {
        // Throws for a post that has no group.
        activity.navigator.openGroup(post.group!!.key)
    }

    fun openAuthor(post: Post2) {
        activity.navigator.openUserProfile(post.author.id.toLong(), activity.userSession.user!!.id)
    }

    fun openSharedAuthor(post: Post2) {
        activity.navigator.openUserProfile(post.sharedPost!!.author.id.toLong(), activity.userSession.user!!.id)
    }

    fun updateSharedPost(post: Post2) {
        activity.postCache.update(post)
        // The cache gets the outer post but the database gets the inner shared post, while the
        // refresh targets the outer post's id.
        activity.postDatabase.put(Post.fromCore(post.sharedPost!!))
        activity.navigator.refreshPost(post.id.toLong(),false, RequestCode.POST_UPDATED)
    }

    fun openAttachment(post: Post2) {
        // Throws when the post has no external links or the first one has no url; isWebLink is
        // false, so a web link goes to navigator.openWeb.
        openUrl(post.externalLinks[0].url!!, true, false, post.isSponsored, post.id.toLong())
    }

    fun openPostLink(post: Post2) {
        // isShareable is passed as the secret flag, and isWebLink is true only when the action url
        // is a web link, so such links go to openWebUrl.
        openUrl(post.actionButton!!.url!!, post.isShareable, LinkHelper.linkType(post.actionButton!!.url!!) == LinkType.web, post.isSponsored, post.id.toLong())
    }

    fun sharePost(post: Post2) {
        // The result comes back through the sharedPost observer set up in init.
        postViewModel.loadShareLink(post)
    }

    fun toggleLikeOnPost(post: Post2) {
        // Decided by the isLiked of the post as passed; the outcome comes back on onLikeCreated or
        // onLikeDeleted.
        if (post.isLiked) {
            postViewModel.unlike(post)
        } else {
            postViewModel.like(post)
        }
    }

    fun likePostIfEmailConfirmed(post: Post2) {
        val user = activity.userSession.user
        val subscribed = activity.subscriptionState.isAllowed(post.isPremium)
        // Evaluated before the checks below, so a missing user throws even when the subscription
        // check would fail.
        val emailConfirmed = user!!.checkEmailConfirmed(activity.configurationService.getLatestConfiguration())
        // Subscription is checked before email: a premium post the user may not see shows the
        // subscription prompt even with an unconfirmed email.
        when {
            !subscribed  -> activity.showSubscriptionPrompt()
            !emailConfirmed -> activity.showEmailConfirmDialog()
            else -> {
                activity.postCache.update(post)
                activity.postDatabase.put(Post.fromCore(post))
                activity.navigator.refreshPost(post.id.toLong(), true,RequestCode.POST_UPDATED)
            }
        }
    }

    private fun openMedia(sharedPostId: String, mediaType: MediaType2, images: List<ImageFromApi>, gifs: List<ImageFromApi>, videos: List<Video>, isLiked: Boolean) {
        // Tracking happens for every media type; valueOf throws if UserContent.Type has no
        // constant with the same name.
        postTracker.trackContentViewed(sharedPostId, null ,UserContent.Type.valueOf(mediaType.name), false)

        if (mediaType == MediaType2.IMAGE) {
            var link = ""
            // Takes the url stored under the "height_1024" key if there is one.
            images[0].versions.versions.forEach { (key, value) ->  if ("height_1024" == key)  link = value.url }
            // Falls back to the first listed version. This throws if getImages() is null or empty.
            if (link.isEmpty()) {
                link = images[0].versions.getImages()!!.first().url
            }

            ProfileNavigator(activity).openImage(link)
        } else if(mediaType == MediaType2.VIDEO){
            // Plays the last video in the list and throws if the list is empty.
            val video = videos.last()
            // For comment media the id "-1" parses to -1.
            ProfileNavigator(activity).openVideo(RequestCode.POST_UPDATED, video.id, video.checkForAd, sharedPostId.toLong(), isLiked, true)
        } else if (mediaType == MediaType2.GIF){
            ProfileNavigator(activity).openGif(gifs[0].versions)
        }
    }

    fun openPostMedia(post: Post2) {
        if (activity.checkSubscriptionAllowed(post.isPremium)) {
            if(activity.ensureEmailConfirmed()) {
                val imageLink = post.imageLink
                val url = imageLink?.url
                // A null imageLink also gives a null url here, so it falls through to openMedia.
                if (url.isNullOrEmpty().not()) {
                    activity.helper.handleDeepLink(activity, url!!, imageLink!!.isSecret)
                    postTracker.trackImageLinkOpened(post.id, post.isSponsored, imageLink.url)
                } else {
                    openMedia(post.id, post.mediaType, post.images, post.gifs, post.videos, post.isLiked)
                }
            }
        }
    }

    fun openCommentMedia(comment: Comment2) {
        // Comments carry no post id, so "-1" is used, and unlike openPostMedia there is no
        // subscription or email check.
        openMedia("-1", comment.mediaType, comment.images, comment.gifs, comment.videos, false)
    }

    fun toggleCommentLike(comment: Comment2) {
        if (comment.isLiked) {
            postViewModel.unlikeComment(comment)
        } else {
            postViewModel.likeComment(comment)
        }
    }

    fun handleMentionClick(mention: Mention) {
        val user = activity.userSession.user
        // Unlike the other profile openers this passes a null user id instead of throwing.
        activity.navigator.openUserProfile(mention.id, user?.id)
    }

    fun handleHashtagClick(hashtag: Hashtag) {
        activity.navigator.openHashtag(hashtag.id)
    }

    fun openUrl(url: String, isSecret: Boolean, isWebLink: Boolean, isSponsored: Boolean, postId: Long) {

        // Exactly one branch runs per link type, and tracking below happens whichever branch ran,
        // even when openMail ignores the url.
        when (LinkHelper.linkType(url)) {
            LinkType.deeplink -> {
                activity.helper.handleDeepLink(activity, url, isSecret)
            }
            LinkType.web ->
                if (isWebLink) {
                    activity.navigator.openWebUrl(url, false, false, isSecret, false, false, "")
                } else {
                    activity.navigator.openWeb(url)
                }
            LinkType.mail ->
                openMail(url)
            LinkType.tel ->
                callPhone(url)
        }

        postTracker.trackLinkOpened(postId.toString(), isSponsored, url)
    }

    private fun callPhone(url: String){
        // ACTION_DIAL opens the dialer with the number filled in rather than placing the call.
        val intent = Intent(Intent.ACTION_DIAL, Uri.parse(url))

        activity.startActivity(intent)
    }

    private fun openMail(url: String) {
        // A url that is not a mailto link is ignored.
        if (MailTo.isMailTo(url)) {
            val mt = MailTo.parse(url)
            // Only the recipient is kept: a subject or body in the original url is dropped and the
            // body is set to an empty encoded string.
            val uri = "mailto:" + mt.to + "?body=" + Uri.encode("")
            val email = Intent(Intent.ACTION_SENDTO, Uri.parse(uri))
            activity.startActivity(Intent.createChooser(email, ""))

        }
    }

    fun showPostMenu(post: Post2, anchor: View) {
        // Each call builds a new menu and new subscriptions. Share clicks come out of
        // onHashtagClicked, report clicks out of onMentionClicked, and when showFor emits, the
        // post's id goes to onPostShared.
        CommentPopupMenu().run {
            shareClicks().subscribe{ it -> onHashtagClicked.onNext(it)}
            reportClicks().subscribe{ it -> onMentionClicked.onNext(it)}
            showFor(post, anchor).subscribe { onPostShared.onNext(post.id) }
        }
    }

    fun voteOnPost(sharedPostId: Long, post: Post2) {
        if (activity.checkSubscriptionAllowed(post.isPremium)) {
            if(activity.ensureEmailConfirmed()) {
                // The id to vote with is passed separately from the post; the result arrives on
                // onVoted when a share link loads.
                postViewModel.vote(sharedPostId, post)
            }
        }
    }

    // The names the comment screens use for the events above.
    val postVoted: PublishSubject<Long> get() = onVoted
    /**
     * Each getter returns the same subject instance, so subscribers under either name get the same
     * events.
     */
    val postLiked: PublishSubject<Post2> get() = onLikeCreated
    val postUnliked: PublishSubject<Post2> get() = onLikeDeleted
    /**
     * postUpdated carries posts whose menu has loaded, and postReplaced carries posts from
     * hidePost and unhidePost.
     */
    val postUpdated: PublishSubject<Post2> get() = onMenuLoaded
    val postReplaced: PublishSubject<Post2> get() = onNotificationBlock
    val commentLiked: PublishSubject<Comment2> get() = onCommentLikeCreated
    val commentUnliked: PublishSubject<Comment2> get() = onCommentLikeDeleted

    /**
     * The function shares its name with the onMentionClicked subject; a call with a Mention
     * reaches this function, while onMentionClicked.onNext reaches the subject.
     */
    fun onMentionClicked(mention: Mention) = handleMentionClick(mention)

    fun onHashtagClicked(hashtag: Hashtag) = handleHashtagClick(hashtag)

    fun onVoteClicked(questionId: Long, post: Post2) = voteOnPost(questionId, post)

    fun openCallToActionWeb(post: Post2) = openPostLink(post)

    /**
     * Goes straight to the dialer with no link-type check and no tracking, unlike
     * openCallToActionWeb, and throws if the action button or its url is missing.
     */
    fun openCallToActionCall(post: Post2) = callPhone(post.actionButton!!.url!!)

    fun openCallToActionEmail(post: Post2) = openMail(post.actionButton!!.url!!)

    // The post screen's menu also names editing, pinning and hiding. The server API has no such
    // calls, so these go to the nearest actions there are: the post is stored and opened again,
    // its group or its author's profile is opened, and hiding switches the post's notifications
    // off (on again to unhide), the changed post coming out of onNotificationBlock.
    fun editPost(post: Post2) = refreshPost(post)

    fun pinToGroup(post: Post2) = openGroup(post)

    fun pinToTimeline(post: Post2) = openAuthor(post)

    fun hidePost(post: Post2) {
        // The result is observed on the main thread and a Left result emits nothing.
        postsRepository.blockNotifications(post.id)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { result -> if (result is Either.Right) onNotificationBlock.onNext(post) }
    }

    fun unhidePost(post: Post2) {
        // The same post object as passed is emitted, not a copy reloaded from the server.
        postsRepository.unblockNotifications(post.id)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { result -> if (result is Either.Right) onNotificationBlock.onNext(post) }
    }

    /**
     * A reported post's id goes to onMentionClicked, where the wall confirms the report.
     */
    fun reportPost(post: Post2) {
        // The second argument is passed as null; only a Right result emits the id.
        postsRepository.reportPost(post.id, null)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { result -> if (result is Either.Right) onMentionClicked.onNext(post.id) }
    }

    /**
     * A deleted post's id goes to onHashtagClicked, where the wall takes it out of its list.
     */
    fun deletePost(post: Post2) {
        // A Left result leaves the list unchanged because nothing is emitted.
        postsRepository.deletePost(post.id)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { result -> if (result is Either.Right) onHashtagClicked.onNext(post.id) }
    }
}
