// Stand-in for ExoPlayer r1 (com.google.android.exoplayer.metadata.MetadataTrackRenderer): the timed-metadata renderer.
package com.google.android.exoplayer.metadata;

import android.os.Looper;

import com.google.android.exoplayer.SampleSource;
import com.google.android.exoplayer.SampleSourceTrackRenderer;

public final class MetadataTrackRenderer<T> extends SampleSourceTrackRenderer {

    public interface MetadataRenderer<T> {
    }

    public MetadataTrackRenderer(SampleSource source, MetadataParser<T> metadataParser,
            MetadataRenderer<T> metadataRenderer, Looper metadataRendererLooper) {
        super(source);
    }
}
