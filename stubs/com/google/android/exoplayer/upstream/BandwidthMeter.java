// Stand-in for ExoPlayer r1 (com.google.android.exoplayer.upstream.BandwidthMeter): estimates the network's bandwidth.
package com.google.android.exoplayer.upstream;

public interface BandwidthMeter {

    interface EventListener {
    }
}
