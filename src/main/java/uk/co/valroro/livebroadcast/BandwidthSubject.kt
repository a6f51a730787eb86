package uk.co.valroro.livebroadcast

import rx.Observable
import rx.subjects.BehaviorSubject

/**
 * The upload bandwidth of a live broadcast, from the streamer's samples in kbps. Each sample
 * emits the average of the last WINDOW samples, so one slow reading does not flag the
 * connection as poor.
 */
open class BandwidthSubject {

    companion object {
        const val WINDOW = 5
    }

    private val samples = ArrayDeque<Long>()
    private val subject = BehaviorSubject.create<Long>()

    @Synchronized
    fun addSample(kbps: Long) {
        samples.addLast(kbps)
        if (samples.size > WINDOW) samples.removeFirst()
        subject.onNext(average())
    }

    /**
     * 0 before the first sample.
     */
    @Synchronized
    fun average(): Long = if (samples.isEmpty()) 0 else samples.sum() / samples.size

    fun observable(): Observable<Long> = subject.asObservable()
}
