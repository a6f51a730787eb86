/*
 * Wraps a successful single-event response as a Right carrying only its nested event, so callers
 * of getEvent never see the response envelope.
 */
package uk.co.valroro.disciple.backend.service.events

import io.reactivex.functions.Function
import uk.co.valroro.disciple.core.kernel.Either
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.service.events.dto.EventDto
import uk.co.valroro.disciple.core.service.events.dto.EventResponseDto

object EventMapper : Function<EventResponseDto, Either<BasicError, EventDto>> {
    override fun apply(it: EventResponseDto): Either<BasicError, EventDto> {
        return Either.Right(it.event)
    }

}
