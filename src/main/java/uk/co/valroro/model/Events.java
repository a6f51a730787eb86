package uk.co.valroro.model;

import java.util.List;

/**
 * a class for json deserialization
 */
public class Events {
    private List<Event> events;

    public List<Event> getList() {
        return events;
    }
}
