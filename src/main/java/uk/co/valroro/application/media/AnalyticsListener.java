package uk.co.valroro.application.media;

import java.util.Map;

/**
 * Where usage events go (AppModule.provideAnalyticsListener: the log and AppsFlyer). As a Tracker
 * it takes the events of UserSessionTracker, PostTracker and LiveStreamTracker.
 */
public abstract class AnalyticsListener implements Tracker {

    public abstract void logEvent(String event, Map<String, Object> params);

    public abstract void logEvent(String event, int value);

    @Override
    public void trackEvent(String event, Map<String, Object> properties) {
        logEvent(event, properties);
    }
}
