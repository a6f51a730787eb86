/*
 * Maps service-layer post DTOs into repository and kernel entities. convertPost is the entry
 * point: it hands each nested part (group, action button, links, poll, author, images, videos,
 * gifs, mentions, hashtags, external links) to the matching converter below, and calls itself for
 * a highlighted comment. A nullable DTO part becomes a null entity. Inside groups, authors and
 * image versions, a missing string or number is replaced with an empty string, zero or a default
 * relation before it is stored or passed to a fromValue lookup. The functions keep no shared state
 * and can be called in any order; convertReport and convertShareLink are separate mappers that
 * convertPost does not call.
 */
package uk.co.valroro.disciple.core.repository.posts.converters

import uk.co.valroro.disciple.core.kernel.model.entity.ActionButton
import uk.co.valroro.disciple.core.kernel.model.entity.ExternalLink
import uk.co.valroro.disciple.core.kernel.model.entity.Friend
import uk.co.valroro.disciple.core.kernel.model.entity.Hashtag
import uk.co.valroro.disciple.core.kernel.model.entity.Mention
import uk.co.valroro.disciple.core.kernel.model.entity.Report
import uk.co.valroro.disciple.core.kernel.model.entity.Video
import uk.co.valroro.disciple.core.kernel.model.entity.VideoVersion
import uk.co.valroro.disciple.core.kernel.model.entity.VideoVersions
import uk.co.valroro.disciple.core.kernel.model.value.ImageFromApi
import uk.co.valroro.disciple.core.kernel.model.value.ImageVersion2
import uk.co.valroro.disciple.core.kernel.model.value.ImageVersions2
import uk.co.valroro.disciple.core.kernel.model.value.MediaType2
import uk.co.valroro.disciple.core.kernel.model.value.Relationship2
import uk.co.valroro.disciple.core.repository.posts.model.entity.Group
import uk.co.valroro.disciple.core.repository.posts.model.entity.ImageLink
import uk.co.valroro.disciple.core.repository.posts.model.entity.Poll
import uk.co.valroro.disciple.core.repository.posts.model.entity.Post
import uk.co.valroro.disciple.core.repository.posts.model.entity.Question
import uk.co.valroro.disciple.core.repository.posts.model.entity.ShareLink
import uk.co.valroro.disciple.core.repository.posts.model.value.Layout2
import uk.co.valroro.disciple.core.repository.posts.model.value.MembershipStatus
import uk.co.valroro.disciple.core.repository.posts.model.value.MembershipType2
import uk.co.valroro.disciple.core.repository.posts.model.value.PostingPermission
import uk.co.valroro.disciple.core.repository.posts.model.value.UserRole
import uk.co.valroro.disciple.core.service.posts.dto.ActionButtonDto
import uk.co.valroro.disciple.core.service.posts.dto.AuthorDto
import uk.co.valroro.disciple.core.service.posts.dto.ExternalLinkDto
import uk.co.valroro.disciple.core.service.posts.dto.GroupDto
import uk.co.valroro.disciple.core.service.posts.dto.HashtagDto
import uk.co.valroro.disciple.core.service.posts.dto.LinksDto
import uk.co.valroro.disciple.core.service.posts.dto.MentionDto
import uk.co.valroro.disciple.core.service.posts.dto.PollDto
import uk.co.valroro.disciple.core.service.posts.dto.PostCommonImageVersionDto
import uk.co.valroro.disciple.core.service.posts.dto.PostCommonImageVersionsDto
import uk.co.valroro.disciple.core.service.posts.dto.PostDto
import uk.co.valroro.disciple.core.service.posts.dto.QuestionDto
import uk.co.valroro.disciple.core.service.posts.dto.ReportDto
import uk.co.valroro.disciple.core.service.posts.dto.ShareLinkDto
import uk.co.valroro.disciple.core.service.posts.dto.VideoDto
import uk.co.valroro.disciple.core.service.posts.dto.VideoVersionDto
import uk.co.valroro.disciple.core.service.posts.dto.VideoVersionsDto
import uk.co.valroro.disciple.core.service.posts.dto.WallGifDto

/**
 * Has only companion functions, so callers write PostsConverter.convertPost(...) and never create
 * an instance.
 */
class PostsConverter {
    companion object {
        /**
         * The numeric id becomes a string. A highlighted comment is converted with this same
         * function, so nested highlighted comments are handled to any depth. Lists are mapped
         * element by element in their original order, and an empty list stays empty. shared is
         * always null here, whatever the DTO holds.
         */
        fun convertPost(it: PostDto): Post = Post(
            id = it.id.toString(),
            likesCount = it.likesCount,
            commentsCount = it.commentsCount,
            shareLinksCount = it.shareLinksCount,
            subscriberOnly = it.subscriberOnly,
            liked = it.liked,
            sponsored = it.sponsored,
            exclusive = it.exclusive,
            publicUrl = it.publicUrl,
            wall = it.wall,
            group = convertGroup(it.group),
            actionButton = convertActionButton(it.actionButton),
            highlightedComment = it.highlightedComment?.let { convertPost(it) },
            links = convertImageLink(it.links),
            poll = convertPoll(it.poll),
            author = convertAuthor(it.author),
            content = it.content,
            publishedAt = it.publishedAt,
            images = it.images.map { convertImage(it) },
            videos = it.videos.map{convertVideo(it)},
            gifs = it.gifs.map{convertGifDto(it)},
            mediaType = MediaType2.fromValue(it.mediaType),
            aspectRatio = it.aspectRatio,
            mentions = it.mentions.map {convertMention(it)},
            hashtags = it.hashtags.map {convertHashtag(it)},
            externalLinks = it.externalLinks.map {convertExternalLink(it)},
            shared = null
        )

        /**
         * displayName is stored as firstName, and a null name becomes "". A null relationship is
         * replaced with "no_relation" before Relationship2.fromValue runs, so the lookup never
         * receives null. The avatar stays null when the DTO has none.
         */
        fun convertAuthor(entry: AuthorDto) = Friend(
            id = entry.id.toString(),
            firstName = entry.displayName?: "",
            relationship = Relationship2.fromValue(entry.relationship ?: "no_relation"),
            acceptsFriendsRequests = entry.acceptsFriendsRequests,
            verified = entry.verified,
            avatar = entry.avatar?.let {convertImage(it)}
        )

        /**
         * A null poll gives null. Otherwise each question is converted in order, so a poll with no
         * questions keeps an empty list.
         */
        fun convertPoll(entry: PollDto?):Poll?{
            return if(entry == null) null
            else Poll(
                id = entry.id,
                endsAt = entry.endsAt,
                resultsHiddenUntilFinished = entry.resultsHiddenUntilFinished,
                resultsHiddenUntilVoted = entry.resultsHiddenUntilVoted,
                questions = entry.questions.map { convertQuestion(it) }
            )
        }

        /**
         * Copies the vote state and count unchanged.
         */
        fun convertQuestion(entry: QuestionDto) = Question(
            id = entry.id,
            content = entry.content,
            voted = entry.voted,
            votesCount = entry.votesCount
        )

        /**
         * A null group gives null. Each nullable string (membership type, posting permission, user
         * role, layout, membership status) is replaced with "" before its fromValue lookup. What
         * that lookup returns for "" depends on each of those types.
         */
        fun convertGroup(entry: GroupDto?) :Group?{
            return if(entry == null) null
            else Group(
                name = entry.name,
                key = entry.key,
                membershipType = MembershipType2.fromValue(entry.membershipType ?:""),
                postingPermission = PostingPermission.fromValue(entry.postingPermission ?: ""),
                hottestFilterEnabled = entry.hottestFilterEnabled,
                membersCount = entry.membersCount,
                userRole = UserRole.fromValue(entry.userRole?:""),
                description = entry.description,
                layout = Layout2.fromValue(entry.layout ?: ""),
                image = entry.image?.let { convertImage(it) },
                membershipStatus = MembershipStatus.fromValue(entry.membershipStatus ?: "")
            )
        }

        /**
         * A null button gives null. Every field, including secret, is copied as it is.
         */
        fun convertActionButton(entry: ActionButtonDto?): ActionButton? {
            return if (entry == null) null
            else ActionButton(
                id = entry.id,
                text = entry.text,
                url = entry.url,
                secret = entry.secret,
                productName = entry.productName
            )
        }

        /**
         * Only the image part of LinksDto is read. If links exist but image is null, the result
         * has a null url and shareable set to false instead of being null itself.
         */
        fun convertImageLink(entry: LinksDto?): ImageLink? {
            return if (entry == null) null
            else ImageLink(
                url = entry.image?.url,
                shareable = entry.image?.shareable ?: false
            )
        }

        /**
         * Each version entry becomes a (key, ImageVersion2) pair through convertImageVersion, and
         * toMap turns the pairs back into a map under the same keys. The keys come from a map, so
         * they are unique and no version is lost. For example, {"thumb" → dto} gives
         * ImageVersions2 holding {"thumb" → converted version}.
         */
        fun convertImage(it: PostCommonImageVersionsDto) = ImageFromApi(
            id = it.id.toString(),
            urls = ImageVersions2(
                it.versions.map {
                    convertImageVersion(it)
                }.toMap()
            )
        )

        /**
         * Replaces null strings with "" and null sizes with 0. For example, a DTO with width null
         * and height 480 gives an ImageVersion2 of 0 by 480, so a zero size here can mean the size
         * was unknown.
         */
        fun convertImageVersion(entry: Map.Entry<String, PostCommonImageVersionDto>) = Pair(
            entry.key,
            ImageVersion2(
                baseUrl = entry.value.baseUrl?:"",
                thumbnailUrl = entry.value.thumbnailUrl?:"",
                extension = entry.value.extension?:"",
                mimeType = entry.value.mimeType ?:"",
                width = entry.value.width ?:0,
                height = entry.value.height ?: 0
            )
        )

        /**
         * Reads only the webp versions of the gif. The id is the fixed "0", so every gif from a
         * post has the same id and the id cannot tell two gifs apart.
         */
        fun convertGifDto(it: WallGifDto) = ImageFromApi(
            urls = ImageVersions2(
                it.webp.versions.map {
                    convertImageVersion(it)
                }.toMap()
            ),
            id ="0"
        )

        /**
         * Copies the video fields and converts the three quality versions through
         * convertVideoVersions.
         */
        fun convertVideo(entry: VideoDto)= Video(
            id = entry.id,
            versions = convertVideoVersions(entry.versions),
            playlistUrl = entry.playlistUrl,
            checkForAd = entry.checkForAd,
            thumbnailUrl = entry.thumbnailUrl
        )

        /**
         * The low, medium and high qualities are all converted, and each is taken as non-null
         * here.
         */
        fun convertVideoVersions(entry: VideoVersionsDto)=VideoVersions(
            lowQuality = convertVideoVersion(entry.lowQuality),
            mediumQuality = convertVideoVersion(entry.mediumQuality),
            highQuality = convertVideoVersion(entry.highQuality)
        )
        /**
         * Copies URLs and sizes with no defaults, unlike convertImageVersion.
         */
        fun convertVideoVersion(entry: VideoVersionDto)=VideoVersion(
            baseUrl = entry.baseUrl,
            thumbnailUrl = entry.thumbnailUrl,
            width = entry.width,
            height = entry.height
        )

        /**
         * Copies the user id and the indices unchanged.
         */
        fun convertMention(entry: MentionDto)= Mention(userId = entry.userId, indices = entry.indices)
        fun convertHashtag(entry: HashtagDto) = Hashtag(text = entry.text, indices = entry.indices)
        /**
         * Flattens ogMetadata into the entity. canonicalUrl comes from the outer DTO, while url
         * comes from the metadata, so the two can differ.
         */
        fun convertExternalLink(entry: ExternalLinkDto) = ExternalLink(
            canonicalUrl = entry.canonicalUrl,
            url = entry.ogMetadata.url,
            type = entry.ogMetadata.type,
            imageUrl = entry.ogMetadata.imageUrl,
            title = entry.ogMetadata.title,
            siteName = entry.ogMetadata.siteName,
            description = entry.ogMetadata.description)

        /**
         * Copies every report field unchanged.
         */
        fun convertReport(entry:ReportDto) = Report(
            id = entry.id,
            authorId = entry.authorId,
            reportableType = entry.reportableType,
            reportableId = entry.reportableId,
            reason = entry.reason)

        /**
         * Copies url, postId and code unchanged.
         */
        fun convertShareLink(entry:ShareLinkDto) = ShareLink(url = entry.url, postId = entry.postId, code = entry.code)

    }
}
