// Stand-in for ExoPlayer r1 (com.google.android.exoplayer.MediaCodecAudioTrackRenderer): the audio renderer; it keeps
// the volume that MSG_SET_VOLUME gives it (0 is silent, 1 full); it decodes
// nothing, so its event listener hears nothing.
package com.google.android.exoplayer;

import android.os.Handler;

import com.google.android.exoplayer.audio.AudioCapabilities;
import com.google.android.exoplayer.drm.DrmSessionManager;

public class MediaCodecAudioTrackRenderer extends SampleSourceTrackRenderer {

    public static final int MSG_SET_VOLUME = 1;

    private float volume = 1f;

    public interface EventListener {
        void onDecoderInitialized(String decoderName, long elapsedRealtimeMs, long initializationDurationMs);
    }

    public MediaCodecAudioTrackRenderer(SampleSource source, MediaCodecSelector selector,
            DrmSessionManager drmSessionManager, boolean playClearSamplesWithoutKeys, Handler eventHandler,
            EventListener eventListener, AudioCapabilities audioCapabilities, int streamType) {
        super(source);
    }

    public MediaCodecAudioTrackRenderer(SampleSource[] sources, MediaCodecSelector selector,
            DrmSessionManager drmSessionManager, boolean playClearSamplesWithoutKeys, Handler eventHandler,
            EventListener eventListener, AudioCapabilities audioCapabilities, int streamType) {
        super(sources);
    }

    @Override
    public void handleMessage(int messageType, Object message) throws ExoPlaybackException {
        // The volume is only stored, since nothing is played; other message types are dropped,
        // where ExoPlayer passes them to the base renderer.
        if (messageType == MSG_SET_VOLUME) {
            volume = (Float) message;
        }
    }
}
