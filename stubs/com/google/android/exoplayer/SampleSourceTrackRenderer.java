// Stand-in for ExoPlayer r1 (com.google.android.exoplayer.SampleSourceTrackRenderer): a renderer fed by sample sources.
package com.google.android.exoplayer;

public abstract class SampleSourceTrackRenderer extends TrackRenderer {

    private final SampleSource[] sources;

    public SampleSourceTrackRenderer(SampleSource... sources) {
        this.sources = sources;
    }
}
