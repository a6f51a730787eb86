package uk.co.valroro.disciple.core.repository.comments.model

import org.joda.time.DateTime
import rx.subjects.PublishSubject
import uk.co.valroro.disciple.core.kernel.model.entity.ExternalLink
import uk.co.valroro.disciple.core.kernel.model.entity.Friend
import uk.co.valroro.disciple.core.kernel.model.entity.Hashtag
import uk.co.valroro.disciple.core.kernel.model.entity.Mention
import uk.co.valroro.disciple.core.kernel.model.entity.Video
import uk.co.valroro.disciple.core.kernel.model.entity.WithEntityId
import uk.co.valroro.disciple.core.kernel.model.value.ImageFromApi
import uk.co.valroro.disciple.core.kernel.model.value.MediaType2
import uk.co.valroro.disciple.core.kernel.span.DiscipleSpannableString

/**
 * A comment, or a reply to one (then ownerCommentId is the comment it answers). Its text is shown
 * as formattedBody, with clickable mentions and hashtags; the replies loaded so far are kept in
 * replies. A comment without a publication date counts as the oldest.
 */
class Comment(
        override val id: String,
        val sticker: Sticker?,
        val repliesCount: Int,
        val author: Friend,
        val content: String?,
        val publishedAt: DateTime?,
        liked: Boolean,
        var likesCount: Int,
        val images: List<ImageFromApi>,
        val videos: List<Video>,
        val gifs: List<ImageFromApi>,
        val mediaType: MediaType2,
        val aspectRatio: Float?,
        val mentions: List<Mention>,
        val hashtags: List<Hashtag>,
        val externalLinks: List<ExternalLink>,
        val isReply: Boolean = false
) : WithEntityId {

    var isLiked = liked
    var ownerCommentId: String? = null
    var replies: CommentRepliesReponse? = null
    private var highlighted = false

    // Taps on the body's hashtags and mentions, as Post2 has them.
    val hashtagClicks: PublishSubject<Hashtag> = PublishSubject.create()
    val mentionClicks: PublishSubject<Mention> = PublishSubject.create()

    val formattedBody = DiscipleSpannableString(content, mentions, hashtags).also {
        it.hashTagClickListener = object : DiscipleSpannableString.HashTagClickListener {
            override fun onClickHashtag(hashtag: Hashtag) {
                hashtagClicks.onNext(hashtag)
            }
        }
        it.mentionClickListener = object : DiscipleSpannableString.MentionClickListener {
            override fun onClick(mention: Mention) {
                mentionClicks.onNext(mention)
            }
        }
    }

    val createdAt: DateTime
        get() = publishedAt ?: DateTime(0)

    // Milliseconds since the epoch, as the relative time labels read it.
    val timestamp: Long
        get() = createdAt.millis

    val text: String?
        get() = content

    val user: Friend
        get() = author

    val links: List<ExternalLink>
        get() = externalLinks

    val parentId: String?
        get() = ownerCommentId

    val commentReplies: CommentRepliesReponse?
        get() = replies

    val isImage: Boolean
        get() = images.isNotEmpty()

    val isVideo: Boolean
        get() = videos.isNotEmpty()

    val isGif: Boolean
        get() = gifs.isNotEmpty()

    val isHighlighted: Boolean
        get() = highlighted

    fun setIsHighlighted(highlighted: Boolean) {
        this.highlighted = highlighted
    }
}
