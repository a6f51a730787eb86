/*
 * Converts the service's create-comment DTO into a CreateCommentResponse holding the converted
 * domain Comment, as an RxJava mapping step.
 */
package uk.co.valroro.disciple.core.repository.comments

import io.reactivex.functions.Function
import uk.co.valroro.disciple.core.kernel.Either
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.kernel.rightOrNull
import uk.co.valroro.disciple.core.repository.comments.model.CreateCommentResponse
import uk.co.valroro.disciple.core.repository.comments.converters.CommentsConverter
import uk.co.valroro.disciple.core.service.comments.dto.CreateCommentResponseDto

object CreateCommentResponseMapper :
    Function<Either<BasicError, CreateCommentResponseDto>, Either<BasicError, CreateCommentResponse>> {
    override fun apply(it: Either<BasicError, CreateCommentResponseDto>): Either<BasicError, CreateCommentResponse> {
        // If rightOrNull gives null, !! throws NullPointerException, so a Left input is not
        // carried through as a Left.
        val dto = it.rightOrNull()!!

        // The DTO's comment goes through the shared converter, so it matches comments from other
        // mappers.
        val comment = CommentsConverter.convertComment(dto.comment)

        return Either.Right(CreateCommentResponse(comment))
    }
}
