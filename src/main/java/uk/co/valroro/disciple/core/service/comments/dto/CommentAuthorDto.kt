package uk.co.valroro.disciple.core.service.comments.dto

import uk.co.valroro.disciple.core.service.posts.dto.AuthorDto

/**
 * The author of a comment, as of a post.
 */
typealias CommentAuthorDto = AuthorDto
