/*
 * Contract for a live stream source that exposes stream state, saved state and player state as
 * Observables. It takes a stream URL and requested player states, reports a presence count per
 * channel and publishes string messages to a channel.
 */
package uk.co.valroro.disciple.core.repository

import io.reactivex.Observable
import uk.co.valroro.disciple.core.kernel.Either
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.repository.livestream.model.value.LiveStreamState
import uk.co.valroro.disciple.core.service.messaging.dto.ChannelDto
import uk.co.valroro.disciple.core.service.messaging.dto.LiveStreamStateDto

interface LiveStreamRepository {
    fun asObservable(): Observable<LiveStreamState>
    fun getSavedStreamState(): Observable<String>
    fun playerState(): Observable<PlayerState>
    fun initLiveStream(): Observable<Either<BasicError, Boolean>>
    fun setLiveStreamUrl(url: String?)
    fun subscribeOnceToLiveStream()
    fun subscribeToLiveStream()
    fun requestState(next: PlayerState)
    fun presence(channel: ChannelDto): Observable<Int>
    fun publish(control: ChannelDto, message: String)
    fun notifyStreamFinish()
    /**
     * Returns the state DTO directly, unlike the Observable-based accessors above.
     */
    fun getLiveStreamState(): LiveStreamStateDto
}
