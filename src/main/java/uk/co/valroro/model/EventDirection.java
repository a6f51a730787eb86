package uk.co.valroro.model;

/**
 * Upcoming or past events. The order is the order of the event tabs; the lowercased name is the
 * direction the server lists events by.
 */
public enum EventDirection {
    FUTURE,
    PAST
}
