// Stand-in for Google Analytics' Tracker (com.google.android.gms.analytics): keeps the fields set on
// it and logs each hit sent, those fields included.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class Tracker {

    private final Map<String, String> fields = new HashMap<>();

    Tracker() {
    }

    public void set(String key, String value) {
        fields.put(key, value);
    }

    public void send(Map<String, String> hit) {
        Map<String, String> sent = new HashMap<>(fields);
        sent.putAll(hit);
        Log.i("GoogleAnalytics", "hit " + sent);
    }
}
