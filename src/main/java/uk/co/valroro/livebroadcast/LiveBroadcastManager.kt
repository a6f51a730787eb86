package uk.co.valroro.livebroadcast

import android.hardware.Camera
import android.view.SurfaceView
import net.nanocosmos.nanoStream.streamer.NanostreamEvent
import rx.Observable
import rx.subjects.BehaviorSubject
import rx.subjects.PublishSubject

/**
 * Stand-in for the live streaming device (the nanoStream encoder that films and publishes): it is
 * not part of this build, so nothing is filmed or sent. It keeps the surface, the camera in use
 * and the url and stream id it publishes to, and reports connected while publishing. It measures
 * nothing, so it sends no streamer events and never asks to abandon the stream.
 */
class LiveBroadcastManager : NanoWrapper {

    private var surface: SurfaceView? = null
    private var cameraFacing = Camera.CameraInfo.CAMERA_FACING_BACK
    private var previewing = false
    private var url: String? = null
    private var streamId: String? = null

    private val events = PublishSubject.create<NanostreamEvent>()
    private val connected = BehaviorSubject.create(false)
    private val shouldAbandon = PublishSubject.create<Boolean>()

    override fun attachSurface(surface: SurfaceView) {
        this.surface = surface
    }

    override fun startPreview() {
        previewing = surface != null
    }

    override fun startStreaming(url: String, streamId: String) {
        startPreview()
        this.url = url
        this.streamId = streamId
        connected.onNext(true)
    }

    override fun switchCamera() {
        cameraFacing = if (cameraFacing == Camera.CameraInfo.CAMERA_FACING_BACK)
            Camera.CameraInfo.CAMERA_FACING_FRONT else Camera.CameraInfo.CAMERA_FACING_BACK
    }

    override fun stop() {
        previewing = false
        url = null
        streamId = null
        connected.onNext(false)
    }

    override fun currentUrl() = url

    override fun currentStreamId() = streamId

    override fun eventObservable(): Observable<NanostreamEvent> = events.asObservable()

    override fun connectedObservable(): Observable<Boolean> = connected.asObservable()

    override fun shouldAbandonObservable(): Observable<Boolean> = shouldAbandon.asObservable()
}
