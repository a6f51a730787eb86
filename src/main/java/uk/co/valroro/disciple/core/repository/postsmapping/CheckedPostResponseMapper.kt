/*
 * Turns a successful post response into a Post entity marked as checked, keeping BasicError as the
 * error type.
 */
package uk.co.valroro.disciple.core.repository.postsmapping

import uk.co.valroro.disciple.core.kernel.Either
import uk.co.valroro.disciple.core.kernel.flatMap
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.repository.posts.converters.PostsConverter
import uk.co.valroro.disciple.core.repository.posts.model.entity.Post
import uk.co.valroro.disciple.core.service.posts.dto.PostResponseDto

internal object CheckedPostResponseMapper {
    /**
     * The Right payload's post goes through PostsConverter, then the converted instance gets
     * checked set to true before being wrapped in Right again.
     */
    fun mapCheckedPostResponses(responses: Either<BasicError, PostResponseDto>): Either<BasicError, Post> =
            responses flatMap { checkedPostResponse ->
                Either.Right(PostsConverter.convertPost(checkedPostResponse.post)!!.also { it.checked = true }) //TODO: careful, here we modify entity outside the constructor
            }
}
