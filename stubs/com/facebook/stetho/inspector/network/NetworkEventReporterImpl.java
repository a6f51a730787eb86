// Stand-in for Stetho's reporter (com.facebook.stetho.inspector.network): no inspector is attached
// here, so each reported request and response is written to the device log.
package com.facebook.stetho.inspector.network;

import android.util.Log;

/**
 * Stetho sends these events to an attached inspector; this stub writes each one to the device log
 * at verbose level instead.
 */
public class NetworkEventReporterImpl implements NetworkEventReporter {

    private static final String TAG = "Stetho";
    private static final NetworkEventReporterImpl instance = new NetworkEventReporterImpl();

    public static NetworkEventReporter get() {
        return instance;
    }

    @Override
    public void requestWillBeSent(InspectorRequest request) {
        Log.v(TAG, request.id() + " " + request.method() + " " + request.url());
    }

    @Override
    public void responseHeadersReceived(InspectorResponse response) {
        Log.v(TAG, response.requestId() + " " + response.statusCode() + " " + response.url());
    }

    @Override
    public void dataSent(String requestId, int dataLength, int encodedDataLength) {
        Log.v(TAG, requestId + " sent " + dataLength);
    }

    @Override
    public void dataReceived(String requestId, int dataLength, int encodedDataLength) {
        Log.v(TAG, requestId + " received " + dataLength);
    }

    @Override
    public void responseReadFinished(String requestId) {
        Log.v(TAG, requestId + " finished");
    }
}
