// Stand-in for ExoPlayer r1 (com.google.android.exoplayer.upstream.DefaultBandwidthMeter): nothing is transferred by these
// stand-ins, so it takes no samples and its listener is never called.
package com.google.android.exoplayer.upstream;

import android.os.Handler;

public final class DefaultBandwidthMeter implements BandwidthMeter {

    public DefaultBandwidthMeter(Handler eventHandler, EventListener eventListener) {
    }
}
