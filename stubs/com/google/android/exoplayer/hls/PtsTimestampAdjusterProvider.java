// Stand-in for ExoPlayer r1 (com.google.android.exoplayer.hls.PtsTimestampAdjusterProvider): lines up the timestamps of
// the chunk sources that share it.
package com.google.android.exoplayer.hls;

public final class PtsTimestampAdjusterProvider {
}
