package uk.co.quavatix;

/**
 * How caching inflaters remember where a layout tag's view class was found.
 */
public final class InflaterSettings {
    // Every tag is looked up in each package again.
    public static final int CACHE_NONE = 0;
    // Each inflater, with the inflaters cloned from it, keeps its own table.
    public static final int CACHE_PER_INFLATER = 1;
    // One table for the whole process.
    public static final int CACHE_SHARED = 2;

    private static final InflaterSettings INSTANCE = new InflaterSettings();

    private volatile int cacheMode = CACHE_SHARED;

    private InflaterSettings() {
    }

    public static InflaterSettings get() {
        return INSTANCE;
    }

    public int getCacheMode() {
        return cacheMode;
    }

    // Inflaters that exist already keep the mode they were built with.
    public void setCacheMode(int cacheMode) {
        this.cacheMode = cacheMode;
    }
}
