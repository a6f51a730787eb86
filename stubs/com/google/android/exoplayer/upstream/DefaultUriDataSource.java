// Stand-in for ExoPlayer r1 (com.google.android.exoplayer.upstream.DefaultUriDataSource): reads a uri (http, file, asset);
// keeps the user agent it would send and the meter it would report to.
package com.google.android.exoplayer.upstream;

import android.content.Context;

public final class DefaultUriDataSource implements DataSource {

    private final BandwidthMeter bandwidthMeter;
    private final String userAgent;

    public DefaultUriDataSource(Context context, String userAgent) {
        this(context, null, userAgent);
    }

    public DefaultUriDataSource(Context context, BandwidthMeter bandwidthMeter, String userAgent) {
        this.bandwidthMeter = bandwidthMeter;
        this.userAgent = userAgent;
    }
}
