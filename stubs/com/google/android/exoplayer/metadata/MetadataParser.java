// Stand-in for ExoPlayer r1 (com.google.android.exoplayer.metadata.MetadataParser): reads timed metadata of type T.
package com.google.android.exoplayer.metadata;

public interface MetadataParser<T> {
}
