/*
 * Builds and sends comments and replies on a post, reporting the outcome to an AddCommentView.
 * present() must run first, because it fills the injected services and sets sticker support from
 * the latest configuration. postComment turns text, mentions, selected tags, a sticker or an
 * attachment into a CommentRequest. A non-negative commentId, set by startReplyingToComment, sends
 * it as a reply instead of a new comment. Results are observed on the Android main thread, and
 * unsubscribe clears every pending request.
 */
package uk.co.valroro.presenter

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import rx.subscriptions.CompositeSubscription
import uk.co.valroro.api.AssetType
import uk.co.valroro.api.PurserApi
import uk.co.valroro.api.service.ConfigurationServiceUncached
import uk.co.valroro.api.service.CreateCommentService
import uk.co.valroro.application.DiscipleApplication
import uk.co.valroro.application.media.PostTracker
import uk.co.valroro.disciple.core.repository.comments.CommentsRepository
import uk.co.valroro.disciple.core.repository.commentreplies.CommentRequest
import uk.co.valroro.disciple.core.repository.comments.model.CreateCommentResponse
import uk.co.valroro.fragment.AddCommentView
import uk.co.valroro.model.Sticker

open class AddCommentPresenter(val postId: Long,
                               val commentingView: AddCommentView,
                               val assetType: AssetType,
                               val tagColor: Int) {
    @Inject open lateinit var createCommentService: CreateCommentService
    @Inject open lateinit var commentsRepository: CommentsRepository
    @Inject lateinit var configurationService: ConfigurationServiceUncached
    @Inject lateinit var purserApi: PurserApi
    @Inject lateinit var postTracker: PostTracker

    /**
     * Two containers are kept because RxJava 1 subscriptions and RxJava 2 disposables cannot share
     * one; only disposables is filled here.
     */
    val susbscriptions = CompositeSubscription()
    private val disposables = CompositeDisposable()
    var mediaType = PostTracker.MediaType.None
    /**
     * A value of -1 means no reply target, so postComment creates a top-level comment.
     */
    var commentId: Long = -1

    /**
     * Any method using the injected fields throws before this has run, since they are lateinit.
     */
    open fun present() {
        DiscipleApplication.component.inject(this)

        val configuration = configurationService.latestConfiguration
        commentingView.setStickersEnabled(configuration.isStickersEnabled)
    }

    fun startReplyingToComment(commentId : Long){
        this.commentId = commentId
    }

    fun stopReplyingToComment(){
        commentId = -1
    }

    /**
     * clear() cancels pending work but leaves both containers usable, so later posts on this
     * presenter still run.
     */
    fun unsubscribe() {
        susbscriptions.clear()
        disposables.clear()
    }

    /**
     * The mediaType parameter shadows the field of the same name and is sent as the request's
     * sticker type.
     */
    open fun postComment(text: String? = null,
                         attachment: Attachment? = null,
                         mentions: List<Long> = emptyList(),
                         externalUrl: String? = null,
                         stickerId: String? = null,
                         mediaType: String? = null,
                         onResponse: (CreateCommentResponse) -> Unit = { }) {


        // Empty or null text becomes a null body, so a sticker or attachment can be posted without
        // text.
        val comment = CommentRequest(body = if (text.isNullOrEmpty()) null else text,
                stickerType = mediaType,
                stickerId = stickerId,
                taggedUserIds = mentions,
                tags = commentingView.getSelectedTags())

        // Only one attachment kind is applied; a null or other Attachment adds nothing to the
        // request.
        when(attachment) {
            is GifAttachment -> {
                comment.setAttachmentType("giphy")
                comment.setGifIds(listOf(attachment.gifSet.id))
            }
            is ImageAttachment -> {
                comment.setImageUrls(listOf(attachment.imageUrl ?: ""))
            }
            is VideoAttachment -> {
                comment.setVideoUrls(listOf(attachment.videoUrl ?: ""))
            }
        }

        // Replies need the parent comment id and the tag colour, while new comments need the asset
        // type instead.
        if(commentId == (-1).toLong()) {

            disposables.add(commentsRepository.createComment(assetType.name, postId.toString(), comment)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe { commentEither ->
                        commentEither.fold({ error ->
                            commentingView.setPostingEnabled(true)
                            commentingView.showError("Error adding a comment")
                        }) { newComment ->
                            postTracker.trackComment()
                            onResponse(newComment)
                        }
                    })
        }
        else { //adding a reply
            disposables.add(commentsRepository.replyToComment(postId.toString(), commentId.toString(), comment, tagColor)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe { commentEither ->
                        commentEither.fold({ error ->
                            commentingView.setPostingEnabled(true)
                            commentingView.showError("Error adding a comment")
                        }) { newComment ->
                            postTracker.trackComment()
                            onResponse(newComment)
                        }
                    })
        }
    }

    /**
     * The enum name lowercased gives "sticker" as the media type, and the posted comment is shown
     * before complete runs.
     */
    fun postSticker(sticker: Sticker, complete: () -> Unit) {
        postComment(stickerId = sticker.id,
                mediaType = PostTracker.MediaType.Sticker.name.toLowerCase(),
                onResponse = {
                    commentingView.showComment(it)
                    complete()
                })
    }
}
