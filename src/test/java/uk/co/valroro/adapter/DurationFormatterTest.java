package uk.co.valroro.adapter;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * Archive and track durations: hours show only when there are any.
 */
public class DurationFormatterTest {

    @Test
    public void secondsAreShownAsMinutesAndSecondsOrWithHours() {
        DurationFormatter formatter = new DurationFormatter();
        assertEquals("01:05", formatter.format(65));
        assertEquals("00:00", formatter.format(0));
        assertEquals("01:02:05", formatter.format(3725));
    }
}
