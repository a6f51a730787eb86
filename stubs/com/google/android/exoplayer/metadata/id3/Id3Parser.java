// Stand-in for ExoPlayer r1 (com.google.android.exoplayer.metadata.id3.Id3Parser): reads ID3 frames.
package com.google.android.exoplayer.metadata.id3;

import com.google.android.exoplayer.metadata.MetadataParser;

import java.util.List;

public final class Id3Parser implements MetadataParser<List<Id3Frame>> {
}
