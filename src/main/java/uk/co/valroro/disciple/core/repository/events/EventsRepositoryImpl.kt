/*
 * Exposes two streams of event lists, upcoming and past, each backed by its own endless-list
 * manager, and loads single events on demand. A load call sends the lowercased name of the
 * direction to the events service. Any thrown error becomes a Left BasicError, and a successful
 * reply has its DTOs converted to Event2 values. The result then goes to the matching manager,
 * which records either the error or the new list. Callers subscribe to upcomingEvents or
 * historyEvents to see what loadUpcoming or loadHistory fetch, while getEvent returns its own
 * Observable without using a manager.
 */
package uk.co.valroro.disciple.core.repository.events

import io.reactivex.Observable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import uk.co.valroro.disciple.core.kernel.Either
import uk.co.valroro.disciple.core.kernel.ErrorMapper
import uk.co.valroro.disciple.core.kernel.events.EndlessList
import uk.co.valroro.disciple.core.kernel.events.EndlessListManager
import uk.co.valroro.disciple.core.kernel.events.EndlessListManagerImpl
import uk.co.valroro.disciple.core.kernel.flatMap
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.repository.events.converters.EventsConverters
import uk.co.valroro.disciple.core.repository.events.model.value.EventDirection2
import uk.co.valroro.disciple.core.repository.events.model.entity.Event2
import uk.co.valroro.disciple.core.service.events.EventsService2
import uk.co.valroro.disciple.core.service.events.dto.EventDto
import uk.co.valroro.disciple.core.service.events.dto.EventsDto
import java.util.Locale

class EventsRepositoryImpl(private val eventsService2: EventsService2) : EventsRepository {

    /**
     * Upcoming and past events are kept in separate managers, both created with this repository,
     * so loading one direction never touches the other list.
     */
    private val upcomingManager: EndlessListManager<Event2> = EndlessListManagerImpl()
    private val historyManager: EndlessListManager<Event2> = EndlessListManagerImpl()

    override fun upcomingEvents(): Observable<EndlessList<Event2>> {
        return upcomingManager.publishList
    }

    override fun historyEvents(): Observable<EndlessList<Event2>> {
        return historyManager.publishList
    }

    override fun loadUpcoming() {
        // Each call replaces the list with what the service returns (append starts from an empty
        // list).
        fetchMoreData(EventDirection2.FUTURE, upcomingManager)
    }

    override fun loadHistory() {
        fetchMoreData(EventDirection2.PAST, historyManager)
    }

    // Loads the events for the given direction and feeds the result into the list manager
    private fun fetchMoreData(direction: EventDirection2, endlessManager: EndlessListManager<Event2>) {
        // The enum name is lowercased with the default locale, so FUTURE is sent as "future" and
        // PAST as "past" in most locales.
        eventsService2.getEvents(direction.name.toLowerCase(Locale.getDefault()))
                .observeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .onErrorReturn(ThrowableToEventsError)
                .map(EventsListMapper)
                .subscribe(EventsListSubscriber(endlessManager))
    }

    override fun getEvent(eventId: String): Observable<Either<BasicError, Event2>> {
        // Here onErrorReturn is applied first, so a service failure reaches the caller as a Left
        // value instead of as an onError signal.
        return eventsService2.getEvent(eventId)
                .onErrorReturn(ThrowableToEventError)
                .observeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .map(EventResultMapper)
    }

    /**
     * Typed for the list reply, so the error can flow through the same Either chain as a
     * successful EventsDto.
     */
    private object ThrowableToEventsError : Function<Throwable, Either<BasicError, EventsDto>> {
        override fun apply(exception: Throwable): Either<BasicError, EventsDto> {
            return Either.Left(ErrorMapper.map(exception))
        }
    }

    private object EventsListMapper : Function<Either<BasicError, EventsDto>, Either<BasicError, List<Event2>>> {
        override fun apply(it: Either<BasicError, EventsDto>): Either<BasicError, List<Event2>> {
            // flatMap leaves a Left as it is and runs the converter only on a Right EventsDto.
            return it.flatMap(EventDtoListConverter::convertEvents)
        }
    }

    private object EventDtoListConverter {
        fun convertEvents(eventsDto: EventsDto): Either<BasicError, List<Event2>> {
            // mapNotNull silently drops events the converter returns null for, so five DTOs with
            // one unconvertible give a list of four and no error.
            return Either.Right(eventsDto.events.mapNotNull(EventsConverters.Companion::convertEvent))
        }
    }

    private class EventsListSubscriber(private val endlessManager: EndlessListManager<Event2>)
        : Consumer<Either<BasicError, List<Event2>>> {

        override fun accept(result: Either<BasicError, List<Event2>>) {
            // fold runs exactly one branch, so each service reply either reports an error to the
            // manager or appends events, never both.
            result.fold(
                    { error ->
                        endlessManager.error(error.code, error.message, error.cause)
                    },
                    { eventsList ->
                        endlessManager.append(eventsList)
                    }
            )
        }
    }

    private object ThrowableToEventError : Function<Throwable, Either<BasicError, EventDto>> {
        override fun apply(exception: Throwable): Either<BasicError, EventDto> {
            return Either.Left(ErrorMapper.map(exception))
        }
    }

    private object EventResultMapper : Function<Either<BasicError, EventDto>, Either<BasicError, Event2>> {
        override fun apply(it: Either<BasicError, EventDto>): Either<BasicError, Event2> {
            return it.flatMap(EventDtoConverter::toEvent)
        }
    }

    private object EventDtoConverter {
        fun toEvent(eventDto: EventDto): Either<BasicError, Event2> {
            // Unlike the list path, a null conversion here is turned into a Left error, because a
            // single requested event cannot simply be skipped.
            val event = EventsConverters.convertEvent(eventDto)
                    ?: return Either.Left(ErrorMapper.map(IllegalStateException("Event could not be converted")))
            return Either.Right(event)
        }
    }
}
