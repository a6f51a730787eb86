/*
 * Holds a comment's replies together with their metadata; neither may be null.
 */
package uk.co.valroro.disciple.core.service.comments.dto

class CommentRepliesResponseDto(
        val meta: CommentsMetaDto,
        val replies: List<CommentDto>
)
