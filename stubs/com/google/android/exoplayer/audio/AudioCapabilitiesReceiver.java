// Stand-in for ExoPlayer r1 (com.google.android.exoplayer.audio.AudioCapabilitiesReceiver): watches the audio output for
// changes. The stand-in's capabilities never change, so its listener is kept but never called.
package com.google.android.exoplayer.audio;

import android.content.Context;

public final class AudioCapabilitiesReceiver {

    public interface Listener {
        void onAudioCapabilitiesChanged(AudioCapabilities audioCapabilities);
    }

    private final Context context;
    private final Listener listener;

    public AudioCapabilitiesReceiver(Context context, Listener listener) {
        this.context = context;
        this.listener = listener;
    }

    public AudioCapabilities register() {
        return AudioCapabilities.getCapabilities(context);
    }

    public void unregister() {
    }
}
