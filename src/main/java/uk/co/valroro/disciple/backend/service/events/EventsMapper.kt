/*
 * Passes a loaded event list through unchanged as a Right, matching the Either type that
 * EventsErrorMapper produces for failures on the same stream.
 */
package uk.co.valroro.disciple.backend.service.events

import io.reactivex.functions.Function
import uk.co.valroro.disciple.core.kernel.Either
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.service.events.dto.EventsDto

object EventsMapper : Function<EventsDto, Either<BasicError, EventsDto>> {
    override fun apply(it: EventsDto): Either<BasicError, EventsDto> {
        return Either.Right(it)
    }

}
