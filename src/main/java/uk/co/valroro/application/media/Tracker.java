package uk.co.valroro.application.media;

import java.util.Map;

/**
 * Receives the app's usage events (name and properties), e.g. from UserSessionTracker.
 */
public interface Tracker {
    void trackEvent(String event, Map<String, Object> properties);
}
