package uk.co.valroro.api;

import java.util.Map;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.QueryMap;

/**
 * Fetches a full URL such as a list's meta.next: GenericRequestor sets the endpoint to the URL's
 * scheme, host and path, and passes its query parameters here. The callback's type is left open:
 * the caller parses the response body again into the list's own class.
 */
public interface DiscipleGetAnythingApi {
    @GET("/")
    void getSomething(@QueryMap Map<String, String> query, Callback<?> callback);
}
