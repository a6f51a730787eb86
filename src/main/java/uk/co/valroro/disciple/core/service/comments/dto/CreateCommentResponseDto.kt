package uk.co.valroro.disciple.core.service.comments.dto

/**
 * The comment the server created.
 */
class CreateCommentResponseDto(val comment: CommentDto = CommentDto())
