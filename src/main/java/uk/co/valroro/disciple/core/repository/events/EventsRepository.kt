package uk.co.valroro.disciple.core.repository.events

import io.reactivex.Observable
import uk.co.valroro.disciple.core.kernel.Either
import uk.co.valroro.disciple.core.kernel.events.EndlessList
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.repository.events.model.entity.Event2

/**
 * The upcoming and the past events, each a list that loadUpcoming and loadHistory fill, and single
 * events by id.
 */
interface EventsRepository {
    fun upcomingEvents(): Observable<EndlessList<Event2>>
    fun historyEvents(): Observable<EndlessList<Event2>>
    fun loadUpcoming()
    fun loadHistory()
    fun getEvent(eventId: String): Observable<Either<BasicError, Event2>>
}
