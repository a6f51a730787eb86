// Stand-in for ExoPlayer r1 (com.google.android.exoplayer.chunk.Format): a stream's format; bitrate in bits per second.
package com.google.android.exoplayer.chunk;

public class Format {

    public final String id;
    public final String mimeType;
    public final int bitrate;

    public Format(String id, String mimeType, int bitrate) {
        this.id = id;
        this.mimeType = mimeType;
        this.bitrate = bitrate;
    }

    @Override
    public String toString() {
        return id + " " + mimeType + " " + bitrate;
    }
}
