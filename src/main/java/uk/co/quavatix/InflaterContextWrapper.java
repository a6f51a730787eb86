/*
 * Wraps a Context so that requests for the layout inflater service get a CachingInflater built
 * around the base context's inflater. It is created on the first request and reused on later ones.
 * Every other service name passes straight through to the wrapped context.
 */
package uk.co.quavatix;

import android.content.Context;
import android.content.ContextWrapper;
import android.view.LayoutInflater;

public class InflaterContextWrapper extends ContextWrapper {
    /**
     * The cache mode is read once, when this wrapper is constructed, so later settings changes do
     * not reach an existing wrapper.
     */
    private final int cacheMode = InflaterSettings.get().getCacheMode();
    private CachingInflater inflater;

    public static ContextWrapper wrap(Context context) {
        return new InflaterContextWrapper(context);
    }

    InflaterContextWrapper(Context base) {
        super(base);
    }

    // Hands out one shared caching inflater in place of the system layout inflater.
    @Override
    public Object getSystemService(String name) {
        if (Context.LAYOUT_INFLATER_SERVICE.equals(name)) {
            if (inflater == null) {
                inflater = new CachingInflater(LayoutInflater.from(getBaseContext()), this, cacheMode, false);
            }

            return inflater;
        }
        return super.getSystemService(name);
    }
}
