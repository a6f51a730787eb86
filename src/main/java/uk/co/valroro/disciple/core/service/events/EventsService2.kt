package uk.co.valroro.disciple.core.service.events

import io.reactivex.Observable
import uk.co.valroro.disciple.core.kernel.Either
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.service.events.dto.EventDto
import uk.co.valroro.disciple.core.service.events.dto.EventsDto

/**
 * The events list ("future" or "past") and single events; failures come back as a Left.
 */
interface EventsService2 {
    fun getEvents(direction: String): Observable<Either<BasicError, EventsDto>>
    fun getEvent(eventId: String): Observable<Either<BasicError, EventDto>>
}
