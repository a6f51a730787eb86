// Stand-in for ExoPlayer r1 (com.google.android.exoplayer.upstream.Allocator): hands out buffer memory.
package com.google.android.exoplayer.upstream;

public interface Allocator {
}
