package uk.co.valroro.disciple.core.service.posts.dto

import org.joda.time.DateTime

/**
 * A post as the server sends it; highlightedComment is a post of the same shape. Lists left out
 * of the JSON read empty.
 */
class PostDto(
    val id: Long = 0,
    val likesCount: Int = 0,
    val commentsCount: Int = 0,
    val shareLinksCount: Int = 0,
    val subscriberOnly: Boolean = false,
    val liked: Boolean = false,
    val sponsored: Boolean = false,
    val exclusive: Boolean = false,
    val publicUrl: String? = null,
    val wall: String? = null,
    val group: GroupDto? = null,
    val actionButton: ActionButtonDto? = null,
    val highlightedComment: PostDto? = null,
    val links: LinksDto? = null,
    val poll: PollDto? = null,
    val author: AuthorDto = AuthorDto(),
    val content: String? = null,
    val publishedAt: DateTime? = null,
    val images: List<PostCommonImageVersionsDto> = emptyList(),
    val videos: List<VideoDto> = emptyList(),
    val gifs: List<WallGifDto> = emptyList(),
    val mediaType: String? = null,
    val aspectRatio: Float? = null,
    val mentions: List<MentionDto> = emptyList(),
    val hashtags: List<HashtagDto> = emptyList(),
    val externalLinks: List<ExternalLinkDto> = emptyList()
)
