/*
 * Loads events for one EventDirection. doWork lowercases the direction's enum name with the
 * default locale and requests that list from DiscipleApi. It then hands the result to Logger2 and
 * logs an image count for each event before returning the list.
 */
package uk.co.valroro.api.service;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import uk.co.valroro.api.DiscipleApi;
import uk.co.valroro.logging.Logger2;
import uk.co.valroro.model.Event;
import uk.co.valroro.model.EventDirection;
import uk.co.valroro.model.Events;

public class EventsService extends UncachedService<Events, Object>  {
    protected DiscipleApi discipleApi;
    private EventDirection direction;
    private static final Map<EventDirection, EventsService> isolatedServices = new HashMap<>();

    public EventsService() {
        this(null);
    }
    /**
     * The direction is fixed for the life of the instance; the no-argument constructor delegates
     * here with null.
     */
    public EventsService(final EventDirection direction) {
        this.direction = direction;
    }

    @Override
    protected Events doWork(Object id) {
        Logger2.checkDirection(direction);
        Events events = discipleApi.getEvents(direction.name().toLowerCase(Locale.getDefault()));
        Logger2.cacheEvents(this, direction, events);

        for (Event event : events.getList()) {
            Logger2.logImageCount(event.getTitle(), event.getImages().length);
        }

        return events;
    }

}
