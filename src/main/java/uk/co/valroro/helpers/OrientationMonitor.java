/*
 * Turns accelerometer readings into a stream of portrait or landscape values. The injected context
 * must be set before startListening is called. Each sensor event classifies the tilt, stores the
 * result in orientation and pushes it into a BehaviorSubject. orientationObservable exposes that
 * subject with repeated values dropped and delivery on the main thread.
 */
package uk.co.valroro.helpers;

import android.content.Context;
import android.content.res.Configuration;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.crashlytics.android.Crashlytics;

import uk.co.valroro.logging.Logger2;

public class OrientationMonitor {

    Context context;

    private SensorEventListener sensorListener = new AccelerometerListener();

    int orientation = Configuration.ORIENTATION_PORTRAIT;

    /**
     * Replays the latest value to new subscribers, but holds no value until the first sensor
     * event, whatever orientation starts as.
     */
    private rx.subjects.Subject<Integer, Integer> orientationSubject = rx.subjects.BehaviorSubject.create();

    public rx.Observable<Integer> orientationObservable() {
        // Subscribers see only changes, even though every reading reaches the subject.
        return orientationSubject.distinctUntilChanged()
            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
            .asObservable();
    }

    public OrientationMonitor() {
    }

    public void startListening() {
        ((SensorManager)context.getSystemService(Context.SENSOR_SERVICE)).registerListener(
            sensorListener,
            ((SensorManager)context.getSystemService(Context.SENSOR_SERVICE))
                .getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
            SensorManager.SENSOR_DELAY_NORMAL);
    }

    /**
     * Removes the same listener instance that startListening registered.
     */
    public void stopListening() {
        ((SensorManager)context.getSystemService(Context.SENSOR_SERVICE))
            .unregisterListener(sensorListener);
    }

    private class AccelerometerListener implements SensorEventListener {

        @Override
        public void onSensorChanged(SensorEvent sensorEvent) {
            try {
                float tiltLR = sensorEvent.values[0];
                float tiltFB = sensorEvent.values[1];

                // Landscape only when the x-axis reads above 5 m/s² while the y-axis stays between
                // -5 and 5; tilting the other way, with x below -5, counts as portrait.
                if (tiltLR > 5 && tiltFB < 5 && tiltFB > -5) {
                    orientation = Configuration.ORIENTATION_LANDSCAPE;
                } else {
                    orientation = Configuration.ORIENTATION_PORTRAIT;
                }

                orientationSubject.onNext(orientation);
            } catch (Exception e) {
                Logger2.logException(e);
                Crashlytics.logException(e);
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int i) {
        }
    }
}
