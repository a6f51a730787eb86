package uk.co.valroro.model;

import org.joda.time.DateTime;

/**
 * An item that shows how long ago it last changed.
 */
public interface WithLastUpdated {
    DateTime getLastUpdated();
}
