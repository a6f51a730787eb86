/*
 * Seeds shared preferences with a "LIVE" stream state stamped two hours ago, then checks that
 * LocalDataStorageImpl reports it as "OFF". It also checks that a later save reaches an existing
 * subscriber and is persisted for a new instance, and that clear leaves AppPreferences reporting
 * "OFF".
 */
package uk.co.valroro.disciple.backend.service.storage;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.reactivex.observers.TestObserver;
import uk.co.valroro.disciple.backend.service.messaging.AppPreferences;

@RunWith(RobolectricTestRunner.class)
public class LocalDataStorageImplTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void streamStateExpiresAfterAnHourAndSavesReachSubscribers() {
        // 2 * 60 * 60 * 1000 = 7,200,000 ms, which is two hours old; commit writes synchronously,
        // so the storage built next reads these values.
        AppPreferences.getPreferences(context).edit()
                .putString("stream_state", "LIVE")
                .putLong("stream_state_timestamp", System.currentTimeMillis() - 2 * 60 * 60 * 1000L)
                .commit();
        LocalDataStorageImpl storage = new LocalDataStorageImpl(context);
        // Subscribed before the save, so the first value is the expired state reported as "OFF",
        // followed by the save.
        TestObserver<String> states = storage.getSavedStreamState().test();

        storage.saveLiveStreamState("STANDBY");
        states.assertValues("OFF", "STANDBY");
        // A new instance reads "STANDBY" back, so the save went to preferences and not only to the
        // subscriber stream.
        assertEquals("STANDBY", new LocalDataStorageImpl(context).getSavedStreamState().blockingFirst());

        storage.clear();
        // Read straight through AppPreferences, bypassing the storage class.
        assertEquals("OFF", AppPreferences.getStreamState(context));
    }

}
