// Stand-in for Google Analytics (com.google.android.gms.analytics, play-services-analytics): no
// analytics server here; it hands out trackers that log their hits.
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {

    private static GoogleAnalytics instance;

    private boolean dryRun;

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    public void setDryRun(boolean dryRun) {
        this.dryRun = dryRun;
    }

    /** configResId names the tracker's settings (an xml resource); 0 when there are none. */
    public Tracker newTracker(int configResId) {
        return new Tracker();
    }
}
