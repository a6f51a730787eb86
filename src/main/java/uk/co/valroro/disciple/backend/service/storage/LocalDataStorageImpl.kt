/*
 * Each method forwards to AppPreferences with the held context. Only the live stream state is also
 * kept in memory: a subject hands subscribers the latest state, then each later save.
 */
package uk.co.valroro.disciple.backend.service.storage

import android.content.Context
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import uk.co.valroro.disciple.backend.service.messaging.AppPreferences
import uk.co.valroro.disciple.core.service.auth.LocalDataStorage

/**
 * LocalDataStorage over AppPreferences' "preferences" file.
 */
class LocalDataStorageImpl(private val context: Context) : LocalDataStorage {

    // Starts from the stored state (OFF once it is an hour old), then follows each save.
    private val streamState by lazy { BehaviorSubject.createDefault(AppPreferences.getStreamState(context)) }

    override fun isMuted() = AppPreferences.isIntroMuted(context)

    override fun setMuted(muted: Boolean) = AppPreferences.setIntroMuted(context, muted)

    override fun saveLiveStreamState(state: String) {
        // The state is written before it is emitted. If this is the first use of streamState, the
        // subject is created from the value just saved, so that value is delivered twice.
        AppPreferences.saveStreamState(context, state)
        streamState.onNext(state)
    }

    /**
     * The subject itself is returned.
     */
    override fun getSavedStreamState(): Observable<String> = streamState

    override fun setLiveStreamUrl(url: String?) = AppPreferences.setLiveStreamUrl(context, url)

    override fun saveLocation(latitude: Double, longitude: Double, accuracy: Float) =
        AppPreferences.saveLocation(context, latitude, longitude, accuracy)

    override fun getLastLocationTime() = AppPreferences.getLocationUpdateTime(context)

    override fun getLastLocationAccuracy() = AppPreferences.getLocationAccuracy(context)

    override fun getLastShownTime() = AppPreferences.getLastDeprecationWarningTime(context)

    /**
     * reset and getLastShownTime share the deprecation warning time.
     */
    override fun reset() = AppPreferences.recordDeprecationWarningTime(context)

    /**
     * The in-memory stream state is left as it is, so subscribers keep the last state emitted.
     */
    override fun clear() = AppPreferences.clearPreferences(context)
}
