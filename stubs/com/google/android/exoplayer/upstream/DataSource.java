// Stand-in for ExoPlayer r1 (com.google.android.exoplayer.upstream.DataSource): where media bytes come from.
package com.google.android.exoplayer.upstream;

public interface DataSource {
}
