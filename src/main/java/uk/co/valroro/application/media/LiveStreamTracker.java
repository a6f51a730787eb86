/*
 * Wraps a stream id in a one-entry property map and sends it to the injected Tracker as
 * live_stream_viewed.
 */
package uk.co.valroro.application.media;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.inject.Inject;

/**
 * Reports that a live stream was watched.
 */
public class LiveStreamTracker {

    public static final String EVENT_LIVE_STREAM_VIEWED = "live_stream_viewed";

    private final Tracker tracker;

    @Inject
    public LiveStreamTracker(Tracker tracker) {
        this.tracker = tracker;
    }

    public void trackLiveStream(String streamId) {
        Map<String, Object> properties = new LinkedHashMap<>();
        // A null streamId is still sent, as a null value.
        properties.put("stream_id", streamId);
        tracker.trackEvent(EVENT_LIVE_STREAM_VIEWED, properties);
    }
}
