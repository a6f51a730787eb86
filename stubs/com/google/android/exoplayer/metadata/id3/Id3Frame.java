// Stand-in for ExoPlayer r1 (com.google.android.exoplayer.metadata.id3.Id3Frame): one ID3 frame, by its id.
package com.google.android.exoplayer.metadata.id3;

public abstract class Id3Frame {

    public final String id;

    public Id3Frame(String id) {
        this.id = id;
    }
}
