// Stand-in for ExoPlayer r1 (com.google.android.exoplayer.MediaCodecVideoTrackRenderer): the video renderer; it keeps
// the surface that MSG_SET_SURFACE gives it (none draws nowhere); it decodes
// nothing, so its event listener hears nothing.
package com.google.android.exoplayer;

import android.content.Context;
import android.os.Handler;
import android.view.Surface;

public class MediaCodecVideoTrackRenderer extends SampleSourceTrackRenderer {

    public static final int MSG_SET_SURFACE = 1;

    private Surface surface;

    public interface EventListener {
        void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio);

        void onDroppedFrames(int count, long elapsed);

        void onDecoderInitialized(String decoderName, long elapsedRealtimeMs, long initializationDurationMs);
    }

    public MediaCodecVideoTrackRenderer(Context context, SampleSource source, MediaCodecSelector selector,
            int videoScalingMode, long allowedJoiningTimeMs, Handler eventHandler, EventListener eventListener,
            int maxDroppedFrameCountToNotify) {
        super(source);
    }

    @Override
    public void handleMessage(int messageType, Object message) throws ExoPlaybackException {
        if (messageType == MSG_SET_SURFACE) {
            surface = (Surface) message;
        }
    }
}
