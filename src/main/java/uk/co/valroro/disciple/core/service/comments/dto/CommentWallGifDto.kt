package uk.co.valroro.disciple.core.service.comments.dto

import uk.co.valroro.disciple.core.service.posts.dto.WallGifDto

/**
 * A GIF of a comment, as of a post: only its webp renditions.
 */
typealias CommentWallGifDto = WallGifDto
