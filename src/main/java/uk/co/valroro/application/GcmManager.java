package uk.co.valroro.application;

import android.app.Activity;

/**
 * Registers this device for push notifications once the user is signed in, and unregisters it on
 * log-out.
 */
public interface GcmManager {

    interface GcmManagerListener {
        void onSuccess();

        void onFailure();
    }

    void register(Activity activity, GcmManagerListener listener);

    void unregister();
}
