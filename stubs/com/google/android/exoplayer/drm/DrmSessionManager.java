// Stand-in for ExoPlayer r1 (com.google.android.exoplayer.drm.DrmSessionManager): DRM sessions; none are opened here.
package com.google.android.exoplayer.drm;

public interface DrmSessionManager {
}
