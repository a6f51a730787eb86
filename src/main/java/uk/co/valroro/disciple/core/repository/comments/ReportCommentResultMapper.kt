/*
 * Applies ReportCommentMapper to a report-comment result through the kernel flatMap, exposing it
 * as an RxJava mapping step.
 */
package uk.co.valroro.disciple.core.repository.comments

import io.reactivex.functions.Function
import uk.co.valroro.disciple.core.kernel.Either
import uk.co.valroro.disciple.core.kernel.flatMap
import uk.co.valroro.disciple.core.kernel.model.entity.Report
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.service.comments.dto.ReportCommentResponseDto

object ReportCommentResultMapper :
    Function<Either<BasicError, ReportCommentResponseDto>, Either<BasicError, Report>> {
    override fun apply(it: Either<BasicError, ReportCommentResponseDto>): Either<BasicError, Report> {
        // ReportCommentMapper is a Kotlin function object, so it is passed directly as the flatMap
        // argument.
        return it.flatMap(ReportCommentMapper)
    }
}
