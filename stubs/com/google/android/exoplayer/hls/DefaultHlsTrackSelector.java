// Stand-in for ExoPlayer r1 (com.google.android.exoplayer.hls.DefaultHlsTrackSelector): a selector for the main (video)
// variants, the audio renditions or the subtitle renditions.
package com.google.android.exoplayer.hls;

import android.content.Context;

public final class DefaultHlsTrackSelector implements HlsTrackSelector {

    private final String type;

    private DefaultHlsTrackSelector(String type) {
        this.type = type;
    }

    public static DefaultHlsTrackSelector newDefaultInstance(Context context) {
        return new DefaultHlsTrackSelector("default");
    }

    public static DefaultHlsTrackSelector newAudioInstance() {
        return new DefaultHlsTrackSelector("audio");
    }

    public static DefaultHlsTrackSelector newSubtitleInstance() {
        return new DefaultHlsTrackSelector("subtitle");
    }
}
