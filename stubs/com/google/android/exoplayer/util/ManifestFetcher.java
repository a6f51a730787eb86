// Stand-in for ExoPlayer r1 (com.google.android.exoplayer.util.ManifestFetcher): loads a manifest from its url. These
// stand-ins download nothing: the parser is handed an empty body, and its manifest (or its error)
// goes to the callback on the given looper.
package com.google.android.exoplayer.util;

import android.os.Handler;
import android.os.Looper;

import com.google.android.exoplayer.upstream.DataSource;
import com.google.android.exoplayer.upstream.UriLoadable;

import java.io.ByteArrayInputStream;
import java.io.IOException;

public class ManifestFetcher<T> {

    public interface ManifestCallback<T> {
        void onSingleManifest(T manifest);

        void onSingleManifestError(IOException e);
    }

    private final String manifestUri;
    private final DataSource dataSource;
    private final UriLoadable.Parser<T> parser;

    public ManifestFetcher(String manifestUri, DataSource dataSource, UriLoadable.Parser<T> parser) {
        this.manifestUri = manifestUri;
        this.dataSource = dataSource;
        this.parser = parser;
    }

    public void singleLoad(Looper callbackLooper, final ManifestCallback<T> callback) {
        new Handler(callbackLooper).post(() -> {
            T manifest;
            try {
                manifest = parser.parse(manifestUri, new ByteArrayInputStream(new byte[0]));
            } catch (IOException e) {
                callback.onSingleManifestError(e);
                return;
            }
            callback.onSingleManifest(manifest);
        });
    }
}
