package uk.co.valroro.disciple.core.service.posts.dto

/**
 * The report the server recorded.
 */
class ReportResponseDto(val report: ReportDto = ReportDto())
