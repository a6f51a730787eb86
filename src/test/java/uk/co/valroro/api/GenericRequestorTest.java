/*
 * Runs GenericRequestor on a Retrofit 1 RestAdapter whose client records the requested URL and
 * answers every call with a fixed JSON body. Both executors run tasks on the calling thread, so
 * getSomething has delivered to the callback before it returns. The ResponseProcessor turns the
 * JSON object into its total field. The test checks the rewritten URL and the delivered value.
 */
package uk.co.valroro.api;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.converter.GsonConverter;
import retrofit.mime.TypedString;

@RunWith(RobolectricTestRunner.class)
public class GenericRequestorTest {

    private String requestedUrl;
    private Integer delivered;

    @Test
    public void nextPageUrlKeepsItsPathAndFirstQueryValuesAndTheProcessedBodyIsDelivered() {
        RestAdapter.Builder builder = new RestAdapter.Builder()
                .setClient(request -> {
                    requestedUrl = request.getUrl();
                    return new Response(request.getUrl(), 200, "OK", Collections.emptyList(),
                            new TypedString("{\"total\":42}"));
                })
                .setExecutors(Runnable::run, Runnable::run);
        GsonConverter converter = new GsonConverter(new Gson());
        // Maps the body to its total field, so a body of 42 is delivered as 42.
        ResponseProcessor<Integer, JsonObject> total = json -> json.get("total").getAsInt();

        // The input has an escaped hash and page given twice. The request is expected to add a
        // slash after the path and keep only page=2.
        new GenericRequestor<>(Integer.class, JsonObject.class, total, converter, builder).getSomething(
                "https://backend.test/api/v2/hashtags/a%23b/posts?page=2&page=3", new Callback<Integer>() {
                    @Override
                    public void success(Integer value, Response response) {
                        delivered = value;
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        // A RetrofitError is rethrown, so a failed call shows up as the test's own
                        // error.
                        throw error;
                    }
                });

        // The '#' of a hashtag stays escaped, and a repeated parameter keeps its first value.
        assertEquals("https://backend.test/api/v2/hashtags/a%23b/posts/?page=2", requestedUrl);
        assertEquals(Integer.valueOf(42), delivered);
    }
}
