// Stand-in for ExoPlayer r1 (com.google.android.exoplayer.hls.HlsPlaylistParser): nothing is downloaded or read by these
// stand-ins, so the playlist at a url is a plain media playlist of that url.
package com.google.android.exoplayer.hls;

import com.google.android.exoplayer.upstream.UriLoadable;

import java.io.InputStream;

public final class HlsPlaylistParser implements UriLoadable.Parser<HlsPlaylist> {

    @Override
    public HlsPlaylist parse(String connectionUrl, InputStream inputStream) {
        return new HlsPlaylist(connectionUrl);
    }
}
