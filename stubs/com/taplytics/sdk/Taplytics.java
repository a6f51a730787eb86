// Stand-in for the Taplytics SDK (com.taplytics.sdk): no Taplytics server here. Starting it tracks the
// app's foreground activity (com.taplytics.fox); device links are logged.
package com.taplytics.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.taplytics.fox;

public class Taplytics {

    /** The application Taplytics was started in, once per application. */
    private static Application started;

    public static synchronized void startTaplytics(Context context, String apiKey) {
        Application application = (Application) context.getApplicationContext();
        if (started == application) {
            return;
        }
        started = application;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) { }
            @Override public void onActivityStarted(Activity activity) { }
            @Override public void onActivityResumed(Activity activity) { fox.setActivity(activity); }
            @Override public void onActivityPaused(Activity activity) { }
            @Override public void onActivityStopped(Activity activity) { }
            @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) { }
            @Override public void onActivityDestroyed(Activity activity) { fox.clearActivity(activity); }
        });
    }

    public static void deviceLink(String link) {
        Log.i("Taplytics", "device link " + link);
    }
}
