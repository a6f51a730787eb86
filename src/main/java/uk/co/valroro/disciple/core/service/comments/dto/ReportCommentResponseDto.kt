package uk.co.valroro.disciple.core.service.comments.dto

/**
 * The report the server recorded.
 */
class ReportCommentResponseDto(val report: ReportCommentDto = ReportCommentDto())
