/*
 * Converts the post inside a successful PostResponseDto into a Post entity through PostsConverter
 * and marks it as checked.
 */
package uk.co.valroro.disciple.core.repository.postsmapping

import uk.co.valroro.disciple.core.kernel.Either
import uk.co.valroro.disciple.core.kernel.flatMap
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.repository.posts.converters.PostsConverter
import uk.co.valroro.disciple.core.repository.posts.model.entity.Post
import uk.co.valroro.disciple.core.service.posts.dto.PostResponseDto

internal object PostResponseMapper {
    /**
     * The flag is set with also on the converted object, so the Right carries that same changed
     * instance.
     */
    fun mapPostResponses(responses: Either<BasicError, PostResponseDto>): Either<BasicError, Post> =
            responses flatMap { postResponse ->
                Either.Right(PostsConverter.convertPost(postResponse.post).also { it.checked = true }) //TODO: careful, here we modify entity outside the constructor
            }
}
