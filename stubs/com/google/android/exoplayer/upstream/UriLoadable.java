// Stand-in for ExoPlayer r1 (com.google.android.exoplayer.upstream.UriLoadable): what is loaded from a uri, and its parser.
package com.google.android.exoplayer.upstream;

import java.io.IOException;
import java.io.InputStream;

public final class UriLoadable {

    private UriLoadable() {
    }

    public interface Parser<T> {
        T parse(String connectionUrl, InputStream inputStream) throws IOException;
    }
}
