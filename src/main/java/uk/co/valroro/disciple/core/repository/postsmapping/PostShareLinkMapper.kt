/*
 * Converts the share-link payload of a successful PostShareLinkResponseDto into a ShareLink entity
 * through PostsConverter, keeping BasicError as the error type.
 */
package uk.co.valroro.disciple.core.repository.postsmapping

import uk.co.valroro.disciple.core.kernel.Either
import uk.co.valroro.disciple.core.kernel.flatMap
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.repository.posts.converters.PostsConverter
import uk.co.valroro.disciple.core.repository.posts.model.entity.ShareLink
import uk.co.valroro.disciple.core.service.posts.dto.PostShareLinkResponseDto

internal object PostShareLinkMapper {
    /**
     * Only the response's postShareLink field is handed to the converter.
     */
    fun mapShareLinks(responses: Either<BasicError, PostShareLinkResponseDto>): Either<BasicError, ShareLink> =
            responses flatMap { shareLinkResponse ->
                Either.Right(PostsConverter.convertShareLink(shareLinkResponse.postShareLink))
            }
}
