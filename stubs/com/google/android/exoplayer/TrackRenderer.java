// Stand-in for ExoPlayer r1 (com.google.android.exoplayer.TrackRenderer): renders one track. Nothing is decoded or drawn
// by these stand-ins; they keep what they are built from, and what the player's messages set.
package com.google.android.exoplayer;

public abstract class TrackRenderer implements ExoPlayer.ExoPlayerComponent {

    @Override
    public void handleMessage(int messageType, Object message) throws ExoPlaybackException {
        // Nothing to set.
    }
}
