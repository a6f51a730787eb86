// Stand-in for ExoPlayer r1 (com.google.android.exoplayer.upstream.DefaultAllocator): buffer memory in blocks of one size.
package com.google.android.exoplayer.upstream;

public final class DefaultAllocator implements Allocator {

    private final int individualAllocationSize;

    public DefaultAllocator(int individualAllocationSize) {
        this.individualAllocationSize = individualAllocationSize;
    }
}
