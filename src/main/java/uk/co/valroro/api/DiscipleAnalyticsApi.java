package uk.co.valroro.api;

import com.google.gson.JsonObject;

import retrofit.client.Response;
import retrofit.http.Body;
import retrofit.http.POST;

/**
 * Sends a batch of analytics events to the app's own server.
 */
public interface DiscipleAnalyticsApi {
    @POST("/api/v1/analytics/events")
    Response sendEvents(@Body JsonObject packet);
}
