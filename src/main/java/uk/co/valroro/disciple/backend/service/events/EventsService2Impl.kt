/*
 * Adapts the Retrofit events API to the EventsService2 contract by mapping each emission to a
 * Right and replacing any stream error with a Left. Subscribers never receive onError; after the
 * Left is emitted, the stream completes.
 */
package uk.co.valroro.disciple.backend.service.events

import io.reactivex.Observable
import uk.co.valroro.disciple.core.kernel.Either
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.service.events.EventsService2
import uk.co.valroro.disciple.core.service.events.dto.EventDto
import uk.co.valroro.disciple.core.service.events.dto.EventsDto

class EventsService2Impl(private val retrofit: EventsServiceRetrofit) : EventsService2 {

    override fun getEvents(direction: String): Observable<Either<BasicError, EventsDto>> {
        return retrofit.getEvents(direction)
                .map(EventsMapper)
                .onErrorReturn(EventsErrorMapper)
    }

    override fun getEvent(eventId: String): Observable<Either<BasicError, EventDto>> {
        // toLong throws NumberFormatException for a non-numeric id before any Observable exists,
        // so onErrorReturn cannot catch it.
        return retrofit.getEvent(eventId.toLong())
                .map(EventMapper)
                .onErrorReturn(EventErrorMapper)
    }

}
