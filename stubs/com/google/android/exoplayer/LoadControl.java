// Stand-in for ExoPlayer r1 (com.google.android.exoplayer.LoadControl): shares buffer memory between sample sources.
package com.google.android.exoplayer;

public interface LoadControl {
}
