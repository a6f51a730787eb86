package uk.co.valroro.disciple.core.service.comments.dto

import uk.co.valroro.disciple.core.service.common.MetaPaginationDto

/**
 * Paging of a comment list: next is the following page, null on the last one.
 */
typealias CommentsMetaDto = MetaPaginationDto
