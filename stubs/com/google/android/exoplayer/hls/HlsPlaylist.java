// Stand-in for ExoPlayer r1 (com.google.android.exoplayer.hls.HlsPlaylist): an HLS playlist, by its url.
package com.google.android.exoplayer.hls;

public class HlsPlaylist {

    public final String baseUri;

    public HlsPlaylist(String baseUri) {
        this.baseUri = baseUri;
    }
}
