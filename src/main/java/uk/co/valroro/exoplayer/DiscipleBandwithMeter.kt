package uk.co.valroro.exoplayer

import com.google.android.exoplayer.upstream.BandwidthMeter

/**
 * The bandwidth meter of a live stream's chunk sources. Each finished transfer means the stream's
 * playlist was loaded again, which the listener hears as onManifestLoaded (on the loader's
 * thread).
 */
class DiscipleBandwithMeter(private val listener: BandwithMeterListener) : BandwidthMeter {

    interface BandwithMeterListener {
        fun onManifestLoaded()
    }

    fun onTransferEnd() {
        listener.onManifestLoaded()
    }
}
