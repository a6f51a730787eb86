// Stand-in for Fabric (io.fabric.sdk.android): no Fabric server here; it keeps the kits it is started
// with and logs them.
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

import java.util.Arrays;
import java.util.List;

public class Fabric {

    private static Fabric singleton;

    private final List<Kit> kits;

    private Fabric(List<Kit> kits) {
        this.kits = kits;
    }

    /** Starts Fabric with the given kits; the first call wins, later calls get the same instance. */
    public static synchronized Fabric with(Context context, Kit... kits) {
        if (singleton == null) {
            singleton = new Fabric(Arrays.asList(kits));
            Log.i("Fabric", "started with " + singleton.kits.size() + " kit(s)");
        }
        return singleton;
    }
}
