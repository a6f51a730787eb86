package uk.co.valroro.disciple.core.service.comments.dto

import uk.co.valroro.disciple.core.service.posts.dto.ReportDto

/**
 * A recorded report of a comment: the same shape as a post's.
 */
typealias ReportCommentDto = ReportDto
