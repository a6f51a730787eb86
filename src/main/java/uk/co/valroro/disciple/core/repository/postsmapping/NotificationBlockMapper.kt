/*
 * Reduces a notification block response to its enabled flag while keeping the Either shape, so
 * BasicError stays the error type.
 */
package uk.co.valroro.disciple.core.repository.postsmapping

import uk.co.valroro.disciple.core.kernel.Either
import uk.co.valroro.disciple.core.kernel.flatMap
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.repository.posts.model.entity.NotificationBlockResponseDto

internal object NotificationBlockMapper {
    /**
     * The return type is inferred from flatMap and the Right built from the enabled field.
     */
    fun mapEnabledFlags(responses: Either<BasicError, NotificationBlockResponseDto>) =
            responses flatMap { notificationBlock -> Either.Right(notificationBlock.enabled) }
}
