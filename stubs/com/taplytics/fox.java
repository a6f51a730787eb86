// Stand-in for Taplytics' current-activity holder (com.taplytics.fox, the SDK's own class name): the
// activity last resumed since Taplytics started, or null.
package com.taplytics;

import android.app.Activity;

import java.lang.ref.WeakReference;

public class fox {

    private static WeakReference<Activity> current = new WeakReference<>(null);

    public static Activity getActivity() {
        return current.get();
    }

    public static void setActivity(Activity activity) {
        current = new WeakReference<>(activity);
    }

    /** Forgets the activity only if it is the current one. */
    public static void clearActivity(Activity activity) {
        if (current.get() == activity) {
            current = new WeakReference<>(null);
        }
    }
}
