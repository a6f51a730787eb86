/*
 * Checks how the events repository asks for upcoming events, and how an event's date is split into
 * parts. A proxy service logs its first argument and answers each call with one parsed list.
 * Events without an id are dropped, and a button's premium_only flag becomes subscriptionRequired.
 * A gig is dated from its own timestamp and offset, while any other event uses the phone DateTime
 * passed in.
 */
package uk.co.valroro.disciple.core.repository.events;

import static org.junit.Assert.assertEquals;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.GsonBuilder;

import org.joda.time.DateTime;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import uk.co.valroro.disciple.core.kernel.Either;
import uk.co.valroro.disciple.core.kernel.events.EndlessList;
import uk.co.valroro.disciple.core.repository.events.model.entity.Event2;
import uk.co.valroro.disciple.core.service.events.EventsService2;
import uk.co.valroro.disciple.core.service.events.dto.EventTypeDto;
import uk.co.valroro.disciple.core.service.events.dto.EventsDto;
import uk.co.valroro.domain.StandInSession;

/**
 * Upcoming events are asked for as "future", and an event is dated as its kind says.
 */
@RunWith(RobolectricTestRunner.class)
public class EventsTest {

    /**
     * First argument of each service call.
     */
    private final List<String> asked = new ArrayList<>();

    @Test
    public void upcomingEventsAreTheFutureOnesWithAnId() {
        // The second event has no id.
        EventsDto dto = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create()
                .fromJson("{\"events\":[{\"id\":1,\"title\":\"Gig\",\"buttons\":[{\"id\":2,\"url\":\"u\",\"premium_only\":true}]},{\"title\":\"no id\"}]}", EventsDto.class);
        // Every call gets the same parsed DTO.
        EventsRepositoryImpl repository = new EventsRepositoryImpl((EventsService2) Proxy.newProxyInstance(EventsService2.class.getClassLoader(),
                new Class[]{EventsService2.class}, (proxy, method, args) -> {
                    asked.add(args[0].toString());
                    return Observable.just(new Either.Right<>(dto));
                }));
        // replay keeps every emission. The subscribe below connects before loading, so the later
        // blockingFirst still sees the loaded list.
        Observable<EndlessList<Event2>> upcoming = repository.upcomingEvents().replay().autoConnect();
        upcoming.subscribe();
        repository.loadUpcoming();

        List<Event2> events = upcoming.timeout(StandInSession.PATIENCE.toMillis(), TimeUnit.MILLISECONDS).blockingFirst().getList();
        // The upcoming request is sent as "future", once.
        assertEquals(List.of("future"), asked);
        // The event without an id is dropped, leaving one.
        assertEquals(1, events.size());
        assertEquals("Gig", events.get(0).getName());
        // premium_only true becomes subscriptionRequired.
        assertEquals(true, events.get(0).getButtons().get(0).getSubscriptionRequired());
    }

    @Test
    public void aGigIsDatedAtTheVenueAnyOtherEventOnThePhone() {
        // Joda months start at one, so this is 4 March 2020, 10:00, in the default zone.
        DateTime phone = new DateTime(2020, 3, 4, 10, 0);
        Event2 gig = new Event2("1", "", "", "", "2019-05-01T20:30:00+02:00", false, "", "", EventTypeDto.GIG, List.of(), null, phone, List.of());
        Event2 other = new Event2("2", "", "", "", "2019-05-01T20:30:00+02:00", false, "", "", EventTypeDto.OTHER, List.of(), null, phone, List.of());

        // The gig uses its own time at +02:00: 1 May 2019, a Wednesday. Its time part is empty.
        assertEquals(List.of("Wednesday", "1", "May", "2019", ""), List.of(gig.getDayOfWeek(), gig.getDayOfMonth(), gig.getMonth(), gig.getYear(), gig.getTime()));
        // The other event ignores its timestamp and shows the phone date, 4 Mar 2020.
        assertEquals(List.of("4", "Mar", "2020"), List.of(other.getDayOfMonth(), other.getMonth(), other.getYear()));
    }
}
