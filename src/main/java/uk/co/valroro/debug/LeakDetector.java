/*
 * Counts outstanding instances per runtime class to flag possible leaks: watch or watchWithValue
 * adds an object, unwatch removes it, and each class gets one LeakDetector, created on first use
 * and kept in a static map. Entries are keyed by the object's System.identityHashCode, and more
 * than nine entries for one class logs a possible leak to Logger2 and Crashlytics.
 */
package uk.co.valroro.debug;

import com.crashlytics.android.Crashlytics;

import java.util.HashMap;
import java.util.Map;

import uk.co.valroro.logging.Logger2;

public class LeakDetector {

    private static final Map<Class, LeakDetector> instances = new HashMap<>();

    private final Class watchedType;
    private final Map<Integer, String> retainedLog = new HashMap<Integer, String>();

    public static LeakDetector detectorFor(Class class1) {
        LeakDetector leakdetector = instances.get(class1);
        if (leakdetector == null) {
            leakdetector = new LeakDetector(class1);
            instances.put(class1, leakdetector);
        }
        return leakdetector;
    }

    private LeakDetector(Class watchedClass) {
        watchedType = watchedClass;
    }

    @Override
    public String toString() {
        return "LeakDetector{" + watchedType +
                '}';
    }

    public static void watch(Object o) {
        detectorFor(o.getClass()).recordWatch(o);
    }

    public static void unwatch(Object o) {
        detectorFor(o.getClass()).removeEntry(o);
    }

    public static void watchWithValue(Object o, Object o1) {
        detectorFor(o.getClass()).addEntry(o, o1);
    }

    private void recordWatch(Object o) {
        Logger2.log(retainedLog.size(), o);
        addEntry(o, null);
    }

    private void addEntry(Object o, Object o1) {
        retainedLog.put(Integer.valueOf(System.identityHashCode(o)), o1 != null ? o1.toString() : null);
        Logger2.log(retainedLog.size(), o);
        // Example: with ten watched objects of one class still registered the size is 10, so the
        // warning fires, and it fires again on every later add while the count stays above nine.
        if (retainedLog.size() > 9) {
            Logger2.log("POSSIBLE LEAK: ", o.getClass().getName());
            Crashlytics.log("POSSIBLE LEAK: " + o.getClass().getName() + " : " + retainedLog.size());
        }
    }

    private void removeEntry(Object o) {
        Object s = retainedLog.remove(Integer.valueOf(System.identityHashCode(o)));
        Logger2.log(retainedLog.size(), o, s);
    }
}
