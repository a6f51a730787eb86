// Stand-in for ExoPlayer r1 (com.google.android.exoplayer.DummyTrackRenderer): fills a renderer slot that has no track.
package com.google.android.exoplayer;

public final class DummyTrackRenderer extends TrackRenderer {
}
