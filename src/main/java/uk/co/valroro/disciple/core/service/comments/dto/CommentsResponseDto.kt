package uk.co.valroro.disciple.core.service.comments.dto

/**
 * One page of comments on a post or file.
 */
class CommentsResponseDto(
    val comments: List<CommentDto> = emptyList(),
    val meta: CommentsMetaDto = CommentsMetaDto()
)
