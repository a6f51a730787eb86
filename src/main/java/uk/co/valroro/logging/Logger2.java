package uk.co.valroro.logging;

import android.os.SystemClock;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The app's log. Each call makes one line, tagged with the calling class, that starts with the
 * calling method and the time since init(), followed by the values given. Lines are held in a
 * buffer and written to the Android log in order when the buffer is full, when a warning or an
 * error is logged, and on flush(). clear() drops the lines still held, so they never reach the
 * Android log.
 */
public class Logger2 {
    static final int BUFFER_LINES = 50;
    private static final List<String> LOGGING_CLASSES = Arrays.asList("uk.co.valroro.logging.Logger2",
            "uk.co.valroro.logging.Logger", "uk.co.valroro.logging.LogExtensionsKt", "uk.co.valroro.util.DebugTrace");

    private static final List<String[]> buffer = new ArrayList<>();
    private static long startMillis = -1;

    protected Logger2() {
    }

    /**
     * Writes out what is held and starts the clock again.
     */
    public static synchronized void init() {
        flush();
        startMillis = SystemClock.elapsedRealtime();
    }

    // For code that may run before the application has called init().
    public static synchronized void ensureInitialised() {
        if (startMillis < 0) init();
    }

    public static synchronized void flush() {
        for (String[] line : buffer) Log.println(Integer.parseInt(line[0]), line[1], line[2]);
        buffer.clear();
    }

    public static synchronized void clear() {
        buffer.clear();
    }

    public static void trace(Object... values) { write(Log.VERBOSE, null, values); }
    public static void traceCall() { write(Log.VERBOSE, null); }
    public static void logCall() { write(Log.VERBOSE, null); }
    public static void logStart() { write(Log.VERBOSE, "start"); }
    public static void traceResult(Object... values) { write(Log.DEBUG, "result", values); }

    public static void log(Object... values) { write(Log.DEBUG, null, values); }
    public static void debug(Object... values) { write(Log.DEBUG, null, values); }
    public static void d(Object... values) { write(Log.DEBUG, null, values); }
    public static void logd() { write(Log.DEBUG, null); }
    public static void logValue(Object value) { write(Log.DEBUG, null, value); }
    public static void logValues(Object... values) { write(Log.DEBUG, null, values); }
    public static void logObject(Object value) { write(Log.DEBUG, null, value); }
    public static void dump(Object value) { write(Log.DEBUG, null, value, value == null ? null : value.getClass().getName()); }
    public static void logRequest(Object request) { write(Log.DEBUG, "request", request); }
    public static void logResponse(Object response) { write(Log.DEBUG, "response", response); }
    public static void logEvent(Object event, Object value) { write(Log.DEBUG, "event", event, value); }
    public static void logImage(Object image, Object name) { write(Log.DEBUG, "image", image, name); }
    public static void logImageCount(Object title, int count) { write(Log.DEBUG, "images", title, count); }
    public static void logEnqueue(Object id) { write(Log.DEBUG, "enqueue", id); }
    public static void logMention(Object search) { write(Log.DEBUG, "mention", search); }
    public static void logSearch(Object... values) { write(Log.DEBUG, "search", values); }
    public static void logPn(Object pn) { write(Log.DEBUG, "push", pn); }
    public static void checkDirection(Object direction) { write(Log.DEBUG, "direction", direction); }
    public static void cacheEvents(Object cache, Object direction, Object events) { write(Log.DEBUG, "cache", cache, direction, events); }

    public static void info(Object... values) { write(Log.INFO, null, values); }
    public static void logMessage(Object message) { write(Log.INFO, null, message); }

    public static void warn(Object... values) { write(Log.WARN, null, values); }
    public static void logWarning(Object message) { write(Log.WARN, null, message); }

    public static void error(Object... values) { write(Log.ERROR, null, values); }
    public static void logError(Object error) { write(Log.ERROR, null, error); }
    public static void logException(Throwable throwable) { write(Log.ERROR, null, throwable); }

    public static synchronized void logWithTag(String tag, Object message) {
        hold(Log.DEBUG, tag, String.valueOf(message));
    }

    /**
     * A line under the calling class: "+12ms method: label values"; a throwable among the values
     * adds its stack trace.
     */
    static synchronized void write(int priority, String label, Object... values) {
        StackTraceElement caller = caller();
        String className = caller == null ? "?" : caller.getClassName();
        String tag = className.substring(className.lastIndexOf('.') + 1).split("\\$")[0];
        StringBuilder line = new StringBuilder();
        if (startMillis >= 0) line.append('+').append(SystemClock.elapsedRealtime() - startMillis).append("ms ");
        line.append(caller == null ? "?" : caller.getMethodName()).append(values.length == 0 && label == null ? "()" : ":");
        if (label != null) line.append(' ').append(label);
        for (Object value : values) line.append(' ').append(value);
        for (Object value : values) {
            if (value instanceof Throwable) line.append('\n').append(Log.getStackTraceString((Throwable) value));
        }
        hold(priority, tag, line.toString());
    }

    private static void hold(int priority, String tag, String message) {
        buffer.add(new String[]{Integer.toString(priority), tag, message});
        if (priority >= Log.WARN || buffer.size() >= BUFFER_LINES) flush();
    }

    // The first frame outside the logging classes.
    private static StackTraceElement caller() {
        for (StackTraceElement frame : new Throwable().getStackTrace()) {
            if (!LOGGING_CLASSES.contains(frame.getClassName().split("\\$")[0])) return frame;
        }
        return null;
    }
}
