// Stand-in for danikula's video cache (com.danikula.videocache.HttpProxyCacheServer): no local proxy
// or cache file; the "proxy" url is the video's own url, which plays the video directly.
package com.danikula.videocache;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class HttpProxyCacheServer {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<CacheListener> listeners = new CopyOnWriteArrayList<>();

    public HttpProxyCacheServer(Context context) {
    }

    public String getProxyUrl(String url) {
        return url;
    }

    /** Nothing is ever stored on the device. */
    public boolean isCached(String url) {
        return false;
    }

    /**
     * The video is read from its own url, so all of it is available: the listener hears 100 percent
     * (no cache file) on the main thread, unless it is unregistered before then.
     */
    public void registerCacheListener(final CacheListener listener, final String url) {
        listeners.add(listener);
        mainHandler.post(() -> {
            if (listeners.contains(listener)) {
                listener.onCacheAvailable(null, url, 100);
            }
        });
    }

    public void unregisterCacheListener(CacheListener listener) {
        listeners.remove(listener);
    }
}
