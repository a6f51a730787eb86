/*
 * Static helpers over one private SharedPreferences file named "preferences", fetched again from
 * the Context on every call. Each private put method opens an editor and commits a single key
 * synchronously, so a multi-key save such as saveLocation makes one commit per key rather than one
 * batch. Stream state is stored with its save time and is kept on read only while it is under an
 * hour old. Location values keep doubles as raw long bits, and deprecation warnings are tracked as
 * a millisecond timestamp.
 */
package uk.co.valroro.disciple.backend.service.messaging;

import android.content.Context;
import android.content.SharedPreferences;

import uk.co.valroro.disciple.core.service.messaging.dto.LiveStreamStateDto;

public class AppPreferences {

    private static String streamStateKey = "stream_state";
    private static String streamStateTimestampKey = "stream_state_timestamp";
    private static String liveStreamUrlKey = "liveStreamUrl";
    private static String eulaKey = "eula";
    private static String firstLoginKey = "firstLogin";
    private static String welcomeScreenKey = "welcomeScreen";

    public static SharedPreferences getPreferences(Context ctx) {
        SharedPreferences sp = ctx.getSharedPreferences("preferences", Context.MODE_PRIVATE);
        return sp;
    }

    public static boolean isIntroMuted(Context ctx) {
        SharedPreferences sp = getPreferences(ctx);
        boolean muted = sp.getBoolean("intro_muted", false);
        return muted;
    }

    public static void setIntroMuted(Context ctx, boolean state) {
        putBoolean(ctx, "intro_muted", state);
    }

    private static void putDouble(Context ctx, String key, double value) {
        SharedPreferences.Editor prefsEditor = getPreferences(ctx).edit();
        // SharedPreferences has no double type, so the value is stored as its raw IEEE bits in a
        // long; reading it back needs Double.longBitsToDouble on the same key.
        prefsEditor.putLong(key, Double.doubleToRawLongBits(value)).commit();
    }

    private static void putLong(Context ctx, String key, long value) {
        SharedPreferences.Editor prefsEditor = getPreferences(ctx).edit();
        prefsEditor.putLong(key, value).commit();
    }

    private static void putString(Context ctx, String key, String value) {
        SharedPreferences.Editor prefsEditor = getPreferences(ctx).edit();
        prefsEditor.putString(key, value).commit();
    }

    private static void putFloat(Context ctx, String key, float value) {
        SharedPreferences.Editor prefsEditor = getPreferences(ctx).edit();
        prefsEditor.putFloat(key, value).commit();
    }

    private static void putBoolean(Context ctx, String key, boolean value) {
        SharedPreferences.Editor prefsEditor = getPreferences(ctx).edit();
        prefsEditor.putBoolean(key, value).commit();
    }

    public static void setLiveStreamUrl(Context ctx, String val) {
        putString(ctx, liveStreamUrlKey, val);
    }

    /**
     * Removes every key in this file, including stream, location and intro-mute values.
     */
    public static void clearPreferences(Context ctx) {
        SharedPreferences.Editor prefsEditor = getPreferences(ctx).edit();
        prefsEditor.clear().commit();
    }

    public static void saveStreamState(Context ctx, String value) {
        // The string is committed before its timestamp, and each save restarts the one-hour window
        // that getStreamState checks.
        putString(ctx, streamStateKey, value);
        putLong(ctx, streamStateTimestampKey, System.currentTimeMillis());
    }

    public static String getStreamState(Context ctx) {
        long timestamp = getPreferences(ctx).getLong(streamStateTimestampKey, 0L);
        // The age limit is 1000*60*60 = 3,600,000 ms. A state that was never saved has timestamp
        // 0, so its age is the full epoch time and the removal runs, which leaves the OFF default.
        if ((System.currentTimeMillis() - timestamp) > 1000*60*60) {
            // clear old state
            getPreferences(ctx).edit().remove(streamStateKey).commit();
        }
        // Falls back to the name of LiveStreamStateDto.OFF when the key is absent or was just
        // removed.
        String state = getPreferences(ctx).getString(streamStateKey, LiveStreamStateDto.OFF.name());
        return state;
    }

    public static void saveLocation(Context ctx, double latitude, double longitude, float accuracy) {
        putLong(ctx, "location_update_time", System.currentTimeMillis());
        putDouble(ctx, "location_longitude", longitude);
        putDouble(ctx, "location_latitude", latitude);
        putFloat(ctx, "location_accuracy", accuracy);

    }

    public static long getLocationUpdateTime(Context ctx) {
        return getPreferences(ctx).getLong("location_update_time", 0);
    }

    public static float getLocationAccuracy(Context ctx) {
        return getPreferences(ctx).getFloat("location_accuracy", 0.0f);
    }

    public static long getLastDeprecationWarningTime(Context ctx) {
        return getPreferences(ctx).getLong("last_deprecation_warning_time", 0L);
    }

    public static void recordDeprecationWarningTime(Context ctx) {
        putLong(ctx, "last_deprecation_warning_time", System.currentTimeMillis());
    }
}
