/*
 * Converts a report response DTO into a domain Report wrapped in Either.Right, as a Kotlin
 * function object that can be passed wherever a Function1 is expected.
 */
package uk.co.valroro.disciple.core.repository.postsmapping

import uk.co.valroro.disciple.core.kernel.Either
import uk.co.valroro.disciple.core.kernel.model.entity.Report
import uk.co.valroro.disciple.core.repository.posts.converters.PostsConverter
import uk.co.valroro.disciple.core.service.posts.dto.ReportResponseDto

object ReportExtractor : Function1<ReportResponseDto, Either.Right<Report>> {
    fun ReportResponseDto.extractReport() = Either.Right(PostsConverter.convertReport(report))

    override fun invoke(dto: ReportResponseDto) = dto.extractReport()
}
