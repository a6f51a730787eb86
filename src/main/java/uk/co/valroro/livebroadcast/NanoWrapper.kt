package uk.co.valroro.livebroadcast

import android.view.SurfaceView
import net.nanocosmos.nanoStream.streamer.NanostreamEvent
import rx.Observable

/**
 * The live streamer as the broadcast screen drives it: camera preview on a surface, publishing
 * to an ingest url under a stream id, and the streamer's events and connection state.
 */
interface NanoWrapper {

    fun attachSurface(surface: SurfaceView)

    fun startPreview()

    fun startStreaming(url: String, streamId: String)

    fun switchCamera()

    fun stop()

    fun currentUrl(): String?

    fun currentStreamId(): String?

    fun eventObservable(): Observable<NanostreamEvent>

    fun connectedObservable(): Observable<Boolean>

    fun shouldAbandonObservable(): Observable<Boolean>
}
