// Stand-in for ExoPlayer r1 (com.google.android.exoplayer.MediaCodecSelector): picks the decoders; there is only the default.
package com.google.android.exoplayer;

public interface MediaCodecSelector {
    MediaCodecSelector DEFAULT = new MediaCodecSelector() { };
}
