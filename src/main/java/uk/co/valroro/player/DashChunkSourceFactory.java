package uk.co.valroro.player;

import com.google.android.exoplayer.upstream.BandwidthMeter;

/**
 * The bandwidth meter that the video screen hands to its stream renderer builder; the chunk
 * sources built for one stream share it, so their transfers are measured together.
 */
public class DashChunkSourceFactory implements BandwidthMeter {
}
