/*
 * Converts a report-comment DTO's report into a domain Report wrapped in Right, as a plain Kotlin
 * function usable with the kernel flatMap.
 */
package uk.co.valroro.disciple.core.repository.comments

import uk.co.valroro.disciple.core.kernel.Either
import uk.co.valroro.disciple.core.kernel.model.entity.Report
import uk.co.valroro.disciple.core.repository.comments.converters.CommentsConverter
import uk.co.valroro.disciple.core.service.comments.dto.ReportCommentResponseDto

object ReportCommentMapper :
    (ReportCommentResponseDto) -> Either.Right<Report> {
    /**
     * Returns Either.Right, so this step has no failure branch of its own.
     */
    override fun invoke(dto: ReportCommentResponseDto): Either.Right<Report> {
        val report = CommentsConverter.convertCommentReport(dto.report)
        return Either.Right(report)
    }
}
