// Stand-in for ExoPlayer r1 (com.google.android.exoplayer.SampleSource): a source of media samples for the renderers.
package com.google.android.exoplayer;

public interface SampleSource {
}
