package uk.co.valroro.disciple.core.service.comments.dto

/**
 * GET /api/v1/comments/{id}: one comment.
 */
class CommentResponseDto(val comment: CommentDto = CommentDto())
