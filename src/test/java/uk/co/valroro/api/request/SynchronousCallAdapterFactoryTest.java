/*
 * Builds Retrofit as the api() helper shows, with the RxJava 2 adapter added before
 * SynchronousCallAdapterFactory. It calls PostsServiceRetrofit through an OkHttp interceptor that
 * answers locally and records the last request. A method with a plain return type runs at once and
 * yields the decoded body, with snake_case JSON mapped by the lower-case-with-underscores naming
 * policy. An error status throws HttpException instead. A method returning an Observable goes to
 * the RxJava adapter and sends nothing until subscribed.
 */
package uk.co.valroro.api.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.GsonBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import io.reactivex.Observable;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import retrofit2.HttpException;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import uk.co.valroro.disciple.backend.service.posts.PostsServiceRetrofit;

// Retrofit picks its Android platform when android.os.Build is present, so this runs under
// Robolectric.
@RunWith(RobolectricTestRunner.class)
public class SynchronousCallAdapterFactoryTest {

    /**
     * Request seen by the interceptor, or null when no call has gone out since the last reset.
     */
    private Request lastRequest;

    /** Retrofit set up as ApiModule does; the client answers every call with the given status and body. */
    private PostsServiceRetrofit api(final int status, final String body) {
        // The interceptor never calls proceed, so each call gets the given status and body without
        // touching the network.
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> {
            lastRequest = chain.request();
            return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1)
                    .code(status).message("status " + status)
                    .body(ResponseBody.create(MediaType.parse("application/json"), body)).build();
        }).build();
        // Retrofit asks call adapters in the order they were added, so Observable returns are
        // claimed by the RxJava 2 adapter before the synchronous one is tried.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("http://backend.test/")
                .addConverterFactory(GsonConverterFactory.create(new GsonBuilder()
                        .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addCallAdapterFactory(SynchronousCallAdapterFactory.Companion.create())
                .client(client)
                .build();
        return PostsServiceRetrofit.Companion.create(retrofit);
    }

    @Test
    public void plainReturnTypesRunAtOnceAndFailOnErrorStatus() {
        // likeable_id in the JSON becomes likeableId through the naming policy, and 7 is read back
        // from the first like.
        assertEquals(7L, api(200, "{\"likes\":[{\"likeable_id\":7}]}").getLikes("Post", 7L).getLikes().get(0).getLikeableId());
        // The id list goes out as likeable_ids[] with its brackets percent-encoded, after the type
        // parameter.
        assertEquals("likeable_type=Post&likeable_ids%5B%5D=7", lastRequest.url().encodedQuery());

        try {
            // A 404 must throw an HttpException carrying that code instead of returning a decoded
            // value.
            api(404, "{}").getLikes("Post", 7L);
            fail("a 404 must not pass as an answer");
        } catch (HttpException e) {
            assertEquals(404, e.code());
        }

        // Observables stay with the RxJava 2 adapter: nothing is sent until subscription.
        lastRequest = null;
        assertTrue(api(200, "{}").getPost("3") instanceof Observable);
        // Still null, so building the Observable sent no request.
        assertEquals(null, lastRequest);
    }
}
