// Stand-in for ExoPlayer r1 (com.google.android.exoplayer.DefaultLoadControl): keeps the allocator it buffers with.
package com.google.android.exoplayer;

import com.google.android.exoplayer.upstream.Allocator;

public class DefaultLoadControl implements LoadControl {

    private final Allocator allocator;

    public DefaultLoadControl(Allocator allocator) {
        this.allocator = allocator;
    }
}
