/*
 * An Rx Function that maps an Either holding a report response to an Either holding the converted
 * Report, keeping BasicError as the error type.
 */
package uk.co.valroro.disciple.core.repository.postsmapping

import io.reactivex.functions.Function
import uk.co.valroro.disciple.core.kernel.Either
import uk.co.valroro.disciple.core.kernel.flatMap
import uk.co.valroro.disciple.core.kernel.model.entity.Report
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.service.posts.dto.ReportResponseDto

object ReportResponseTransformer
    : Function<Either<BasicError, ReportResponseDto>, Either<BasicError, Report>> {

    override fun apply(t: Either<BasicError, ReportResponseDto>): Either<BasicError, Report> {
        return t.transformResponse()
    }

    // ReportExtractor is a Function1, so it is passed straight to flatMap as the lambda, and its
    // Right result fits the returned Either.
    fun Either<BasicError, ReportResponseDto>.transformResponse() = flatMap(ReportExtractor)
}
