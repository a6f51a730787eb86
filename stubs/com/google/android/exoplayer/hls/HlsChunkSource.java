// Stand-in for ExoPlayer r1 (com.google.android.exoplayer.hls.HlsChunkSource): the chunks of one playlist; keeps the
// playlist, data source and selector it is built from.
package com.google.android.exoplayer.hls;

import com.google.android.exoplayer.upstream.BandwidthMeter;
import com.google.android.exoplayer.upstream.DataSource;

public class HlsChunkSource {

    private final boolean isMaster;
    private final DataSource dataSource;
    private final HlsPlaylist playlist;
    private final HlsTrackSelector trackSelector;

    public HlsChunkSource(boolean isMaster, DataSource dataSource, HlsPlaylist playlist,
            HlsTrackSelector trackSelector, BandwidthMeter bandwidthMeter,
            PtsTimestampAdjusterProvider timestampAdjusterProvider) {
        this.isMaster = isMaster;
        this.dataSource = dataSource;
        this.playlist = playlist;
        this.trackSelector = trackSelector;
    }
}
