package uk.co.valroro.disciple.core.service.comments.dto

import uk.co.valroro.disciple.core.service.posts.dto.PostCommonImageVersionsDto

/**
 * An image of a comment, an avatar or a sticker rendition: the same shape as a post's image.
 */
typealias CommentImageVersionsDto = PostCommonImageVersionsDto
