// Stand-in for ExoPlayer r1 (com.google.android.exoplayer.hls.HlsMasterPlaylist): a master playlist, with the urls of its
// separate audio and subtitle renditions.
package com.google.android.exoplayer.hls;

import java.util.List;

public class HlsMasterPlaylist extends HlsPlaylist {

    public final List<String> audios;
    public final List<String> subtitles;

    public HlsMasterPlaylist(String baseUri, List<String> audios, List<String> subtitles) {
        super(baseUri);
        this.audios = audios;
        this.subtitles = subtitles;
    }
}
