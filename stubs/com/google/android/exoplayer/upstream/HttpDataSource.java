// Stand-in for ExoPlayer r1 (com.google.android.exoplayer.upstream.HttpDataSource): an http data source and its failures.
package com.google.android.exoplayer.upstream;

import java.io.IOException;

public interface HttpDataSource extends DataSource {

    class HttpDataSourceException extends IOException {
        public HttpDataSourceException(String message) {
            super(message);
        }
    }

    /** The server answered with a status other than 2xx. */
    final class InvalidResponseCodeException extends HttpDataSourceException {

        public final int responseCode;

        public InvalidResponseCodeException(int responseCode) {
            super("Response code: " + responseCode);
            this.responseCode = responseCode;
        }
    }
}
