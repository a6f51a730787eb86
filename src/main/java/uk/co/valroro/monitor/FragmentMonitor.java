/*
 * Reports fragment lifecycle events to the Stetho network reporter, keyed per fragment instance,
 * either as a request entry or as a simple response.
 */
package uk.co.valroro.monitor;

import android.support.v4.app.Fragment;

public class FragmentMonitor {
    private static FragmentMonitor instance = new FragmentMonitor();

    public static FragmentMonitor getInstance() {
        return instance;
    }

    private FragmentMonitor() {
    }

    public void trackCreate(Fragment fragment, boolean showInNetworkMonitor) {
        track(fragment, "onCreate", showInNetworkMonitor);
    }

    /**
     * The key joins the simple class name, the identity hash and the event name, so two live
     * instances of one fragment class get separate entries.
     */
    private void track(Fragment fragment, String name, boolean showInNetworkMonitor) {
        String timelineKey = timelineKey(fragment, name);
        String className = fragment.getClass().getSimpleName();
        if (showInNetworkMonitor) {
            StethoNetworkReporter.getInstance().reportRequest(timelineKey, "FragmentMonitor",
                    System.identityHashCode(fragment), className, name);
        } else {
            StethoNetworkReporter.getInstance().reportSimpleResponse(timelineKey, className);
        }
    }

    private String timelineKey(Fragment fragment, String suffix) {
        return fragment.getClass().getSimpleName() + System.identityHashCode(fragment) + suffix;
    }
}
