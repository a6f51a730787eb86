/*
 * Maps comment data from service DTOs into repository and kernel model types, and maps a
 * repository create-comment request the other way, into a DTO. The page converters pass each
 * comment to convertComment or convertReply. Those two then hand each part of the comment
 * (sticker, author, images, videos, gifs, mentions, hashtags, external links) to a smaller
 * converter further down. Nullable DTO fields become empty strings, zero or a fixed relationship
 * string, or stay null, depending on the converter. The object holds no state, so its functions
 * can be called in any order.
 */
package uk.co.valroro.disciple.core.repository.comments.converters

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
import uk.co.valroro.disciple.core.repository.comments.model.Comment
import uk.co.valroro.disciple.core.repository.comments.model.CommentRepliesReponse
import uk.co.valroro.disciple.core.repository.commentreplies.CommentsResponse
import uk.co.valroro.disciple.core.repository.comments.model.CreateCommentRequest
import uk.co.valroro.disciple.core.repository.comments.model.Sticker
import uk.co.valroro.disciple.core.service.comments.dto.CommentAuthorDto
import uk.co.valroro.disciple.core.service.comments.dto.CommentDto
import uk.co.valroro.disciple.core.service.comments.dto.CommentExternalLinkDto
import uk.co.valroro.disciple.core.service.comments.dto.CommentHashtagDto
import uk.co.valroro.disciple.core.service.comments.dto.CommentImageVersionDto
import uk.co.valroro.disciple.core.service.comments.dto.CommentImageVersionsDto
import uk.co.valroro.disciple.core.service.comments.dto.CommentMentionDto
import uk.co.valroro.disciple.core.service.comments.dto.CommentRepliesResponseDto
import uk.co.valroro.disciple.core.service.comments.dto.CommentVideoDto
import uk.co.valroro.disciple.core.service.comments.dto.CommentVideoVersionDto
import uk.co.valroro.disciple.core.service.comments.dto.CommentVideoVersionsDto
import uk.co.valroro.disciple.core.service.comments.dto.CommentWallGifDto
import uk.co.valroro.disciple.core.service.comments.dto.CommentsResponseDto
import uk.co.valroro.disciple.core.service.comments.dto.CreateCommentRequestDto
import uk.co.valroro.disciple.core.service.comments.dto.ReportCommentDto
import uk.co.valroro.disciple.core.service.comments.dto.StickerDto

object CommentsConverter {

    // Fields are passed on in their declaration order.
    fun convertCreateCommentRequestDto(entry: CreateCommentRequest): CreateCommentRequestDto = CreateCommentRequestDto(
            entry.component1(),
            entry.component2(),
            entry.component3(),
            entry.component4(),
            entry.component5(),
            entry.component6(),
            entry.component7(),
            entry.component8(),
            entry.component9(),
            entry.component10()
    )

    /**
     * Each reply goes through convertReply, and apply then sets its mutable ownerCommentId
     * property, so every reply in the page points back to the comment it belongs to. The paging
     * value from meta.next is passed on unchanged.
     */
    fun convertCommentsReplies(entry: CommentRepliesResponseDto, ownerCommentId: String): CommentRepliesReponse {
        return CommentRepliesReponse(entry.replies.map { convertReply(it).apply { this.ownerCommentId = ownerCommentId } }, entry.meta.next)
    }

    /**
     * Top-level comments go through convertComment, so ownerCommentId is not set on them here. The
     * meta.next paging value is carried over as is.
     */
    fun convertCommentsResponse(entry: CommentsResponseDto): CommentsResponse {
        return CommentsResponse(entry.comments.map { convertComment(it) }, entry.meta.next)
    }

    /**
     * Arguments are positional, so their order must match Comment's constructor. The id becomes a
     * string through toString, for example 42 becomes "42". A missing sticker stays null, and the
     * raw mediaType value is resolved through MediaType2.fromValue.
     */
    fun convertComment(entry: CommentDto): Comment {
        return Comment(
            entry.id.toString(),
            entry.sticker?.let { convertSticker(it) },
            entry.repliesCount,
            convertAuthor(entry.author),
            entry.content,
            entry.publishedAt,
            entry.liked,
            entry.likesCount,
            entry.images.map { convertImage(it) },
            entry.videos.map { convertVideo(it) },
            entry.gifs.map { convertGifDto(it) },
            MediaType2.fromValue(entry.mediaType),
            entry.aspectRatio,
            entry.mentions.map { convertMention(it) },
            entry.hashtags.map { convertHashtag(it) },
            entry.externalLinks.map { convertExternalLink(it) }
        )
    }

    /**
     * Builds the same mapping as convertComment but adds a final true argument to the Comment
     * constructor. Any change to one of these two functions has to be copied into the other, or
     * comments and replies will be converted differently.
     */
    fun convertReply(entry: CommentDto): Comment {
        return Comment(
            entry.id.toString(),
            entry.sticker?.let { convertSticker(it) },
            entry.repliesCount,
            convertAuthor(entry.author),
            entry.content,
            entry.publishedAt,
            entry.liked,
            entry.likesCount,
            entry.images.map { convertImage(it) },
            entry.videos.map { convertVideo(it) },
            entry.gifs.map { convertGifDto(it) },
            MediaType2.fromValue(entry.mediaType),
            entry.aspectRatio,
            entry.mentions.map { convertMention(it) },
            entry.hashtags.map { convertHashtag(it) },
            entry.externalLinks.map { convertExternalLink(it) },
            true
        )
    }

    /**
     * Both png and webp are optional. An absent format gives null rather than an empty image.
     */
    fun convertSticker(entry: StickerDto): Sticker {
        return Sticker(
            entry.id,
            entry.png?.let { convertImage(it) },
            entry.webp?.let { convertImage(it) }
        )
    }

    /**
     * The id is turned into a string. Inside associate, the inner `it` is a map entry, and
     * convertImageVersion turns each entry into a key-to-version pair. The resulting
     * ImageVersions2 map therefore keeps the same version names as the DTO.
     */
    fun convertImage(it: CommentImageVersionsDto): ImageFromApi {
        return ImageFromApi(
                it.id.toString(),
                ImageVersions2(it.versions.entries.associate { convertImageVersion(it) })
        )
    }

    /**
     * Missing text fields become "" and missing sizes become 0, so an ImageVersion2 never holds
     * null. For example, an entry with only baseUrl set produces width 0, height 0 and an empty
     * thumbnailUrl, extension and mimeType.
     */
    fun convertImageVersion(entry: Map.Entry<String, CommentImageVersionDto>): kotlin.Pair<String, ImageVersion2> =
            entry.key to ImageVersion2(
                    baseUrl = entry.value.baseUrl ?: "",
                    thumbnailUrl = entry.value.thumbnailUrl ?: "",
                    extension = entry.value.extension ?: "",
                    mimeType = entry.value.mimeType ?: "",
                    width = entry.value.width ?: 0,
                    height = entry.value.height ?: 0
            )

    /**
     * A null displayName becomes "". A null relationship is read as "no_relation" before
     * Relationship2.fromValue resolves it, and a missing avatar stays null.
     */
    fun convertAuthor(entry: CommentAuthorDto): Friend =
            Friend(
                    entry.id.toString(),
                    entry.displayName ?: "",
                    Relationship2.fromValue(entry.relationship ?: "no_relation"),
                    entry.acceptsFriendsRequests,
                    entry.verified,
                    entry.avatar?.let { convertImage(it) }
            )

    /**
     * A null DTO returns null, so any quality tier missing from the source stays missing in the
     * result.
     */
    fun convertVideoVersion(dto: CommentVideoVersionDto?): VideoVersion? =
            dto?.let {
                VideoVersion(
                        baseUrl = it.baseUrl,
                        thumbnailUrl = it.thumbnailUrl,
                        width = it.width,
                        height = it.height
                )
            }

    /**
     * The mention's indices are copied without change, as are the hashtag's indices below.
     */
    fun convertMention(entry: CommentMentionDto) =
            Mention(
                    userId = entry.userId,
                    indices = entry.indices
            )

    fun convertHashtag(entry: CommentHashtagDto) =
            Hashtag(
                    text = entry.text,
                    indices = entry.indices
            )

    /**
     * Flattens the nested ogMetadata object into ExternalLink's top-level fields, next to
     * canonicalUrl. ogMetadata is read without a null check, so it must be present.
     */
    fun convertExternalLink(entry: CommentExternalLinkDto) =
            ExternalLink(
                    canonicalUrl = entry.canonicalUrl,
                    url = entry.ogMetadata.url,
                    type = entry.ogMetadata.type,
                    imageUrl = entry.ogMetadata.imageUrl,
                    title = entry.ogMetadata.title,
                    siteName = entry.ogMetadata.siteName,
                    description = entry.ogMetadata.description
            )

    /**
     * Only the webp versions of the gif are read. The id is always "0" whatever the input, so gifs
     * in one comment cannot be told apart by id.
     */
    fun convertGifDto(it: CommentWallGifDto): ImageFromApi {
        return ImageFromApi(
                id = "0",
                links = ImageVersions2(it.webp.versions.entries.associate { convertImageVersion(it) })
        )
    }

    /**
     * Copies the id, playlist URL, ad flag and thumbnail directly, and converts the versions
     * through convertVideoVersions.
     */
    fun convertVideo(entry: CommentVideoDto): Video =
            Video(
                    id = entry.id,
                    versions = convertVideoVersions(entry.versions),
                    playlistUrl = entry.playlistUrl,
                    checkForAd = entry.checkForAd,
                    thumbnailUrl = entry.thumbnailUrl
            )

    /**
     * Each tier is converted on its own. For example, a DTO with only highQuality set gives null
     * lowQuality and mediumQuality.
     */
    fun convertVideoVersions(entry: CommentVideoVersionsDto): VideoVersions =
            VideoVersions(
                    lowQuality = convertVideoVersion(entry.lowQuality),
                    mediumQuality = convertVideoVersion(entry.mediumQuality),
                    highQuality = convertVideoVersion(entry.highQuality)
            )


    /**
     * Copies the report fields one to one by name, with no defaults or conversion.
     */
    fun convertCommentReport(entry: ReportCommentDto) =
            Report(
                    id = entry.id,
                    authorId = entry.authorId,
                    reportableType = entry.reportableType,
                    reportableId = entry.reportableId,
                    reason = entry.reason
            )
}
