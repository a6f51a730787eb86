// Stand-in for ExoPlayer r1 (com.google.android.exoplayer.MediaCodecVideoTrackRenderer): the video renderer.
package com.google.android.exoplayer;

import android.content.Context;
import android.os.Handler;

public class MediaCodecVideoTrackRenderer extends SampleSourceTrackRenderer {

    public interface EventListener {
    }

    public MediaCodecVideoTrackRenderer(Context context, SampleSource source, MediaCodecSelector selector,
            int videoScalingMode, long allowedJoiningTimeMs, Handler eventHandler, EventListener eventListener,
            int maxDroppedFrameCountToNotify) {
        super(source);
    }
}
