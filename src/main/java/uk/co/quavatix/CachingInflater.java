package uk.co.quavatix;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A layout inflater that remembers, for each short tag such as "TextView", the package its class
 * was found in, so later inflations go straight there instead of failing through the other
 * packages first.
 */
class CachingInflater extends LayoutInflater {
    private static final String[] PACKAGES = {"android.widget.", "android.webkit.", "android.app.", "android.view."};
    private static final Map<String, String> sharedPackages = new ConcurrentHashMap<>();

    private final int cacheMode;
    private final Map<String, String> packages;

    /**
     * cloned is true for an inflater made by cloneInContext from a caching one; it then shares the
     * original's table.
     */
    CachingInflater(LayoutInflater original, Context newContext, int cacheMode, boolean cloned) {
        super(original, newContext);
        this.cacheMode = cacheMode;
        if (cacheMode == InflaterSettings.CACHE_SHARED) {
            packages = sharedPackages;
        } else if (cloned && original instanceof CachingInflater) {
            packages = ((CachingInflater) original).packages;
        } else {
            packages = new ConcurrentHashMap<>();
        }
    }

    @Override
    public LayoutInflater cloneInContext(Context newContext) {
        return new CachingInflater(this, newContext, cacheMode, true);
    }

    @Override
    protected View onCreateView(String name, AttributeSet attrs) throws ClassNotFoundException {
        String known = cacheMode == InflaterSettings.CACHE_NONE ? null : packages.get(name);
        if (known != null) {
            return createView(name, known, attrs);
        }
        for (String prefix : PACKAGES) {
            try {
                View view = createView(name, prefix, attrs);
                if (view != null) {
                    if (cacheMode != InflaterSettings.CACHE_NONE) packages.put(name, prefix);
                    return view;
                }
            } catch (ClassNotFoundException e) {
                // Not in this package; try the next one.
            }
        }
        return super.onCreateView(name, attrs);
    }
}
