/*
 * Puts EventsService2Impl over an anonymous EventsServiceRetrofit in which getEvent succeeds only
 * for id 1 and every other event or list request fails. It checks that an event is unwrapped from
 * its response and that the two kinds of failure carry different error codes. It also checks that
 * the string id is parsed to a long before any request is made.
 */
package uk.co.valroro.disciple.backend.service.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

import java.io.IOException;

import io.reactivex.Observable;
import uk.co.valroro.disciple.core.kernel.Either;
import uk.co.valroro.disciple.core.kernel.model.value.BasicError;
import uk.co.valroro.disciple.core.service.events.dto.EventDto;
import uk.co.valroro.disciple.core.service.events.dto.EventResponseDto;
import uk.co.valroro.disciple.core.service.events.dto.EventsDto;

public class EventsService2ImplTest {

    private final EventDto event = new EventDto();
    /**
     * Holds the last id the Retrofit call received, which shows how the string id was converted.
     */
    private long askedId;
    private final EventsService2Impl service = new EventsService2Impl(new EventsServiceRetrofit() {
        @Override public Observable<EventsDto> getEvents(String direction) {
            return Observable.error(new IOException(direction));
        }
        @Override public Observable<EventResponseDto> getEvent(long eventId) {
            askedId = eventId;
            // Only id 1 succeeds, so "2" below takes the failure path.
            return eventId == 1 ? Observable.just(new EventResponseDto(event)) : Observable.error(new IOException("gone"));
        }
    });

    /**
     * Assumes a Left holding a BasicError; a Right would throw ClassCastException here.
     */
    private static int code(Either<BasicError, ?> either) {
        return ((BasicError) ((Either.Left<?>) either).getValue()).getCode();
    }

    @Test
    public void anEventIsUnwrappedAndListAndEventFailuresHaveTheirOwnCodes() {
        // The Right carries the very EventDto instance taken out of the EventResponseDto.
        assertSame(event, ((Either.Right<?>) service.getEvent("1").blockingFirst()).getValue());
        assertEquals(-2, code(service.getEvent("2").blockingFirst()));
        // The string "2" reached the Retrofit call as the long 2.
        assertEquals(2, askedId);
        // A failed list request gets -1 while a failed event request gets -2, so the code tells
        // which call failed.
        assertEquals(-1, code(service.getEvents("future").blockingFirst()));
    }

    @Test(expected = NumberFormatException.class)
    public void aNonNumericEventIdThrowsBeforeAnyRequest() {
        // Parsing "abc" throws at call time, before any Observable is returned, so no request is
        // ever made.
        service.getEvent("abc");
    }
}
