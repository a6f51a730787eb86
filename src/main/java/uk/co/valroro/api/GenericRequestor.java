/*
 * Performs an HTTP GET against any full URL and delivers a typed result. doGetSomething splits the
 * URL into a base endpoint and a query map, builds a Retrofit RestAdapter for that endpoint from
 * the shared builder, and calls DiscipleGetAnythingApi. getSomething wraps the caller's callback
 * so that the raw body is parsed into the GSON type, mapped by the ResponseProcessor to T, and
 * then passed on. The builder is shared and gets a new endpoint on each request.
 */
package uk.co.valroro.api;

import android.net.Uri;

import com.crashlytics.android.Crashlytics;

import java.util.HashMap;
import java.util.Map;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.converter.Converter;
import retrofit.mime.TypedInput;

import uk.co.valroro.logging.Logger2;

/**
 * T is the type the caller receives, and GSON is the intermediate type the body is parsed into
 * before the processor maps it.
 */
public class GenericRequestor<T, GSON> {
    private final Class<T> clazz;
    private final Class<GSON> gsonClazz;
    /**
     * This one builder is reused for every request, and getHostAdapter overwrites its endpoint
     * each time.
     */
    RestAdapter.Builder restAdapterBuilder;
    Converter converter;
    private final ResponseProcessor<T, GSON> responseProcessor;

    public GenericRequestor(Class<T> clazz, Class<GSON> gsonClazz, ResponseProcessor<T,?> responseProcessor, Converter converter, RestAdapter.Builder restAdapterBuilder) {
        this.clazz = clazz;
        this.gsonClazz = gsonClazz;
        this.restAdapterBuilder = restAdapterBuilder;
        this.converter = converter;
        // Unchecked cast, so the caller must pass a processor whose input type matches gsonClazz.
        this.responseProcessor = (ResponseProcessor<T, GSON>) responseProcessor;
    }

    public void getSomething(String url, final Callback<T> callback) {
        // Parses the raw body into gsonClazz, then maps it to T. Any exception from parsing,
        // conversion or callback.success is logged and passed to callback.failure as an
        // unexpected RetrofitError.
        doGetSomething(url, new Callback<T>() {
            @Override
            public void success(Object t, Response response) {
                try {
                    TypedInput body = response.getBody();
                    Object gson = converter.fromBody(body, gsonClazz);
                    Logger2.logResponse(gson);
                    T converted = responseProcessor.convert((GSON) gson);
                    callback.success(converted, response);
                } catch (Throwable t1) {
                    Logger2.logError(t1);
                    t1.printStackTrace();
                    Crashlytics.logException(t1);
                    callback.failure(RetrofitError.unexpectedError(response.getUrl(), t1));
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // Transport and HTTP errors skip the conversion step and are logged and forwarded
                // unchanged.
                Logger2.logError(error);
                callback.failure(error);
            }
        });
    }

    private void doGetSomething(String url, Callback<?> callback) {
        Logger2.logRequest(url);
        Uri uri = Uri.parse(url);
        Map<String, String> queryParameters = new HashMap<String, String>();
        for(String param : uri.getQueryParameterNames()) {
            queryParameters.put(param, uri.getQueryParameter(param));
        }
        // getPath is decoded, so a literal '#' is re-escaped as %23 to keep it from being read as
        // a fragment once the path becomes part of the endpoint.
        String path = uri.getPath().replaceAll("#", "%23");
        // The endpoint is scheme, host, port and path only; query values travel in the map.
        RestAdapter hostAdapter = getHostAdapter(uri.getScheme() + "://" + uri.getHost()
                + (uri.getPort() != -1 ? ":" + uri.getPort() : "") + path);
        // A new adapter and API proxy are created for every request.
        hostAdapter.create(DiscipleGetAnythingApi.class).getSomething(queryParameters,callback);
    }
    /**
     * Despite the name, the argument is a full base URL including the path, and it is set on the
     * shared builder before building.
     */
    public RestAdapter getHostAdapter(String host) {
        RestAdapter restAdapter = restAdapterBuilder.setEndpoint(host).build();
        return restAdapter;
    }

}
