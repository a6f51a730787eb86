package uk.co.valroro.disciple.core.repository.posts.model.entity

import org.joda.time.DateTime
import rx.subjects.PublishSubject
import uk.co.valroro.disciple.core.kernel.model.entity.ActionButton
import uk.co.valroro.disciple.core.kernel.model.entity.ExternalLink
import uk.co.valroro.disciple.core.kernel.model.entity.Friend
import uk.co.valroro.disciple.core.kernel.model.entity.Hashtag
import uk.co.valroro.disciple.core.kernel.model.entity.LinkPreview
import uk.co.valroro.disciple.core.kernel.model.entity.Mention
import uk.co.valroro.disciple.core.kernel.model.entity.Video
import uk.co.valroro.disciple.core.kernel.model.entity.WithEntityId
import uk.co.valroro.disciple.core.kernel.model.value.ImageFromApi
import uk.co.valroro.disciple.core.kernel.model.value.MediaType2
import uk.co.valroro.disciple.core.kernel.span.DiscipleSpannableString
import uk.co.valroro.disciple.core.repository.postsmapping.HashtagClickHandler
import uk.co.valroro.disciple.core.repository.postsmapping.MentionClickHandler

/**
 * A post of a wall or group. Its text is shown as spannedText, whose mention and hashtag clicks
 * come out of mentionClicks and hashtagClicks. The highlighted comment is a post of the same
 * shape.
 */
class Post2 @JvmOverloads constructor(
        override val id: String,
        var likesCount: Int,
        val commentsCount: Int,
        val shareLinksCount: Int,
        subscriberOnly: Boolean,
        liked: Boolean,
        sponsored: Boolean,
        exclusive: Boolean,
        val publicUrl: String?,
        val wall: String?,
        val group: Group?,
        val actionButton: ActionButton?,
        val highlightedComment: Post2?,
        val links: ImageLink?,
        var poll: Poll?,
        val author: Friend,
        val content: String?,
        spannedText: DiscipleSpannableString? = null,
        val publishedAt: DateTime?,
        val images: List<ImageFromApi>,
        val videos: List<Video>,
        val gifs: List<ImageFromApi>,
        val mediaType: MediaType2,
        val aspectRatio: Float?,
        val mentions: List<Mention>,
        val hashtags: List<Hashtag>,
        val externalLinks: List<ExternalLink>,
        val mentionClicks: PublishSubject<Mention> = PublishSubject.create(),
        val hashtagClicks: PublishSubject<Hashtag> = PublishSubject.create(),
        val likeClicks: PublishSubject<Post2> = PublishSubject.create(),
        var checked: Boolean = false,
        val shared: Post2? = null
) : WithEntityId {

    val isSubscriberOnly = subscriberOnly

    // The server sends no comments switch, so every post takes comments.
    val commentsEnabled: Boolean
        get() = true

    // The votes on the post's poll (0 without one); the post screen bumps it after the user votes.
    var votesCount: Int = poll?.results ?: 0
    var isLiked = liked
    val isSponsored = sponsored
    val isExclusive = exclusive

    val spannedText: DiscipleSpannableString = (spannedText ?: DiscipleSpannableString(content, mentions, hashtags)).also {
        it.mentionClickListener = MentionClickHandler(this)
        it.hashTagClickListener = HashtagClickHandler(this)
    }

    var likeCount: Int
        get() = likesCount
        set(value) {
            likesCount = value
        }

    var likes: Int
        get() = likesCount
        set(value) {
            likesCount = value
        }

    // isLiked under the name the walls set it by; renamed on the JVM beside isLiked's accessors.
    var liked: Boolean
        @JvmName("likedFlag") get() = isLiked
        @JvmName("likedFlag") set(value) {
            isLiked = value
        }

    val text: String?
        get() = content

    val createdAt: DateTime?
        get() = publishedAt

    val sharesCount: Int
        get() = shareLinksCount

    // The count that the likes list opens for (PostClickHandler.openLikes).
    val shareCount: Int
        get() = likesCount

    val highlightedPost: Post2?
        get() = highlightedComment

    val sharedPost: Post2?
        get() = shared ?: highlightedComment

    val imageLink: ImageLink?
        get() = links

    val linkPreviews: List<LinkPreview>
        get() = externalLinks

    val isPremium: Boolean
        get() = isSubscriberOnly

    // Only a public post without a poll, open to everyone, can be shared.
    val isShareable: Boolean
        get() = !isExclusive && !isSubscriberOnly && poll == null && !publicUrl.isNullOrEmpty()

    val hasImages: Boolean
        get() = images.isNotEmpty()

    val hasVideo: Boolean
        get() = videos.isNotEmpty()

    val hasGif: Boolean
        get() = gifs.isNotEmpty()
}

/**
 * The repositories name the post entity Post.
 */
typealias Post = Post2
