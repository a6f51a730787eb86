/*
 * Feeds synthetic request and response events to Stetho's network inspector so that activity
 * outside the network can show up as entries there. getInstance always returns a no-op subclass,
 * whose startTimeline returns "" and whose reportSimpleResponse does nothing. reportRequest and
 * reportResponse are not overridden on it and still reach Stetho. A full entry is reportRequest,
 * then reportResponse with the same identifier.
 */
package uk.co.valroro.monitor;

import com.facebook.stetho.inspector.network.NetworkEventReporter;
import com.facebook.stetho.inspector.network.NetworkEventReporterImpl;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;

public class StethoNetworkReporter {

    /**
     * Allowed despite the private constructor because it is declared inside this class; since
     * reportEmptyResponse goes through the overridden reportSimpleResponse, it also does nothing
     * on this object.
     */
    private static final StethoNetworkReporter noop = new StethoNetworkReporter() {
        @Override
        public String startTimeline(String friendlyName, String url, String method) {
            return "";
        }

        @Override
        public void reportSimpleResponse(String requestId, String body) {
        }
    };

    private static final StethoNetworkReporter instance = noop;

    public static StethoNetworkReporter getInstance() {
        return instance;
    }

    /**
     * Atomic, so concurrent startTimeline calls get distinct ids such as StethoTimeline0 then
     * StethoTimeline1.
     */
    private static final AtomicInteger timelineCounter = new AtomicInteger();

    private StethoNetworkReporter() {

    }

    public String startTimeline(String friendlyName, String url, String method) {
        String identifier = "StethoTimeline" + timelineCounter.getAndIncrement();
        reportRequest(identifier, friendlyName, null, url, method);
        return identifier;
    }

    public void reportRequest(String identifier, String friendlyName, final Integer friendlyNameExtra, String url, final String method) {
        final String uri = "http://" + url;

        NetworkEventReporter stetho = NetworkEventReporterImpl.get();
        final String id = identifier;
        // The request has an empty body and no headers; only the id, names, url and method carry
        // data.
        stetho.requestWillBeSent(new NetworkEventReporter.InspectorRequest() {
            @Override
            public String id() {
                return id;
            }

            @Override
            public String friendlyName() {
                return friendlyName;
            }

            @Override
            public Integer friendlyNameExtra() {
                return friendlyNameExtra;
            }

            @Override
            public String url() {
                return uri;
            }

            @Override
            public String method() {
                return method;
            }

            @Override
            public byte[] body() throws IOException {
                return new byte[0];
            }

            @Override
            public String firstHeaderValue(String name) {
                return null;
            }

            @Override
            public int headerCount() {
                return 0;
            }

            @Override
            public String headerName(int index) {
                return null;
            }

            @Override
            public String headerValue(int index) {
                return null;
            }
        });

        // Zero data and encoded lengths record the empty body as sent.
        stetho.dataSent(identifier, 0, 0);
    }

    public void reportSimpleResponse(final String requestId, final String uri) {
        reportResponse(requestId, uri, 0);
    }

    public void reportResponse(final String requestId, final String uri, int length) {
        // length is reported as both the data and the encoded size before the headers;
        // reportSimpleResponse passes 0.
        NetworkEventReporterImpl.get().dataReceived(requestId, length, length);

        NetworkEventReporter stetho = NetworkEventReporterImpl.get();
        // Status 0, an empty reason and no headers, since no real HTTP response exists.
        stetho.responseHeadersReceived(new NetworkEventReporter.InspectorResponse() {
            @Override
            public String requestId() {
                return requestId;
            }

            @Override
            public String url() {
                return uri;
            }

            @Override
            public int connectionId() {
                return 0;
            }

            @Override
            public boolean connectionReused() {
                return false;
            }

            @Override
            public int statusCode() {
                return 0;
            }

            @Override
            public String reasonPhrase() {
                return "";
            }

            @Override
            public boolean fromDiskCache() {
                return false;
            }

            @Override
            public String firstHeaderValue(String name) {
                return null;
            }

            @Override
            public int headerCount() {
                return 0;
            }

            @Override
            public String headerName(int index) {
                return null;
            }

            @Override
            public String headerValue(int index) {
                return null;
            }
        });
        // Marks the entry finished after the header event for the same requestId.
        NetworkEventReporterImpl.get().responseReadFinished(requestId);
    }

    public void reportEmptyResponse(final String requestId) {
        reportSimpleResponse(requestId, "");
    }
}
