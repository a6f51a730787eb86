// Stand-in for ExoPlayer r1 (com.google.android.exoplayer.hls.HlsTrackSelector): chooses the variants a chunk source plays.
package com.google.android.exoplayer.hls;

public interface HlsTrackSelector {
}
