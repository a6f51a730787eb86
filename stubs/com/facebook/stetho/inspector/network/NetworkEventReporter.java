// Stand-in for Stetho's network event reporter interface (com.facebook.stetho.inspector.network):
// what the app reports to a network inspector.
package com.facebook.stetho.inspector.network;

import java.io.IOException;

public interface NetworkEventReporter {

    void requestWillBeSent(InspectorRequest request);

    void responseHeadersReceived(InspectorResponse response);

    void dataSent(String requestId, int dataLength, int encodedDataLength);

    void dataReceived(String requestId, int dataLength, int encodedDataLength);

    void responseReadFinished(String requestId);

    interface InspectorHeaders {
        String firstHeaderValue(String name);

        int headerCount();

        String headerName(int index);

        String headerValue(int index);
    }

    interface InspectorRequest extends InspectorHeaders {
        String id();

        String friendlyName();

        Integer friendlyNameExtra();

        String url();

        String method();

        byte[] body() throws IOException;
    }

    interface InspectorResponse extends InspectorHeaders {
        String requestId();

        String url();

        int statusCode();

        String reasonPhrase();

        boolean connectionReused();

        int connectionId();

        boolean fromDiskCache();
    }
}
