package uk.co.valroro.disciple.core.service.auth

import io.reactivex.Observable

/**
 * What the app keeps on the device between runs: the mute choice, the live stream's last state and
 * address, the last location, and when the old-OS reminder was last shown.
 */
interface LocalDataStorage {

    fun isMuted(): Boolean

    fun setMuted(muted: Boolean)

    fun saveLiveStreamState(state: String)

    /**
     * The saved stream state's name, then each newly saved one.
     */
    fun getSavedStreamState(): Observable<String>

    fun setLiveStreamUrl(url: String?)

    fun saveLocation(latitude: Double, longitude: Double, accuracy: Float)

    fun getLastLocationTime(): Long

    fun getLastLocationAccuracy(): Float

    fun getLastShownTime(): Long

    // Records now as the time the reminder was last shown.
    fun reset()

    // Forgets everything stored.
    fun clear()

    companion object {
        // The preferences file that holds these values.
        fun fileName() = "preferences"

        // Its flag for the HTTP response cache; absent means enabled.
        fun key() = "response_cache_enabled"
    }
}
