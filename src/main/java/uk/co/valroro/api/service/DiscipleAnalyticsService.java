package uk.co.valroro.api.service;

import com.google.gson.JsonObject;

import javax.inject.Inject;

import retrofit.client.Response;
import uk.co.valroro.api.DiscipleAnalyticsApi;
import uk.co.valroro.application.DiscipleApplication;

/**
 * Sends one batch of analytics events (a JSON packet) to the app's own server.
 */
public class DiscipleAnalyticsService extends UncachedService<Response, JsonObject> {

    @Inject
    protected DiscipleAnalyticsApi analyticsApi;

    public DiscipleAnalyticsService() {
        DiscipleApplication.getComponent().inject(this);
    }

    @Override
    protected Response doWork(JsonObject packet) {
        return analyticsApi.sendEvents(packet);
    }
}
