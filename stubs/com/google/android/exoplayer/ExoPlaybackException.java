// Stand-in for ExoPlayer r1 (com.google.android.exoplayer.ExoPlaybackException): a playback failure, with its cause.
package com.google.android.exoplayer;

public class ExoPlaybackException extends Exception {
    public ExoPlaybackException(Throwable cause) {
        super(cause);
    }
}
