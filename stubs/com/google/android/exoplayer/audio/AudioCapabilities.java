// Stand-in for ExoPlayer r1 (com.google.android.exoplayer.audio.AudioCapabilities): the audio output's capabilities; with
// no audio device to ask, always the one default (plain PCM output).
package com.google.android.exoplayer.audio;

import android.content.Context;

public final class AudioCapabilities {

    private static final AudioCapabilities DEFAULT = new AudioCapabilities();

    private AudioCapabilities() {
    }

    public static AudioCapabilities getCapabilities(Context context) {
        return DEFAULT;
    }
}
