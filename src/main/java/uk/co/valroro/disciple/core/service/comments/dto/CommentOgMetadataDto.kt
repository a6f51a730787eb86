package uk.co.valroro.disciple.core.service.comments.dto

import uk.co.valroro.disciple.core.service.posts.dto.OgMetadataDto

/**
 * The Open Graph data of a page linked in a comment, as in a post.
 */
typealias CommentOgMetadataDto = OgMetadataDto
