/*
 * Turns live stream states from the messaging layer into player states and exposes both as
 * observables. The capacitor emits each incoming LiveStreamState, and the receiver built around it
 * delivers broadcasts to the capacitor. The init subscription maps each state against the current
 * player state, saves its name, republishes it, then passes the mapped player state through
 * requestState, which guards some transitions. asObservable counts its subscribers so the receiver
 * and control channel are bound for the first one and released after the last. The remaining
 * methods delegate to the messaging service or local storage.
 */
package uk.co.valroro.disciple.core.repository.livestream

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import java.util.concurrent.atomic.AtomicInteger
import uk.co.valroro.disciple.core.kernel.Either
import uk.co.valroro.disciple.core.kernel.Either.Left
import uk.co.valroro.disciple.core.kernel.Either.Right
import uk.co.valroro.disciple.core.kernel.handler.DiscipleHandler
import uk.co.valroro.disciple.core.kernel.logger.DiscipleLogger
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.kernel.toBasicError
import uk.co.valroro.disciple.core.repository.ErrorType
import uk.co.valroro.disciple.core.repository.LiveStreamRepository
import uk.co.valroro.disciple.core.repository.PlayerState
import uk.co.valroro.disciple.core.repository.livestream.model.value.LiveStreamState
import uk.co.valroro.disciple.core.service.auth.LocalDataStorage
import uk.co.valroro.disciple.core.service.messaging.MessagingService
import uk.co.valroro.disciple.core.service.messaging.dto.ChannelDto
import uk.co.valroro.disciple.core.service.messaging.dto.LiveStreamStateDto

class LiveStreamRepositoryImpl<T : DiscipleBroadcastReceiver>(
    val discipleLogger: DiscipleLogger,
    private val localDataStorage: LocalDataStorage,
    private val messagingService: MessagingService<T>,
    receiverFactory: BroadcastReceiverFactory<T>,
    hdForId: (String) -> String,
    discipleHandler: DiscipleHandler
) : LiveStreamRepository {

    private val subject: BehaviorSubject<LiveStreamState> = BehaviorSubject.create()
    /**
     * Starts at ShowNothing, so the value is never null when liveStreamStateToPlayerState reads
     * it.
     */
    private val playerState = BehaviorSubject.createDefault<PlayerState>(PlayerState.ShowNothing)
    /**
     * Shared by the subscribe and dispose callbacks in asObservable to tell the first subscriber
     * and the last disposal apart.
     */
    private val subscriberRefCount = AtomicInteger()

    private val capacitor = LiveStreamCapacitor(discipleLogger, hdForId, nullStreamListener(),
        nullPreviewListener(),
        nullChatListener(),
            discipleHandler)

    /**
     * Registered with the messaging service only while at least one asObservable subscriber is
     * active.
     */
    private val receiver: T = receiverFactory.provide(capacitor)

    init {
        capacitor.asObservable()
            .subscribe { state ->
                val f = liveStreamStateToPlayerState(state)
                localDataStorage.saveLiveStreamState(state.name)
                discipleLogger.debug(TAG, "IN : $state, ${subject.value} -> $f")

                // Every state reaches the subject; duplicates are filtered only on the
                // asObservable side.
                subject.onNext(state)
                // Goes through requestState instead of setting playerState directly, so its Error
                // and Off rules also apply to stream-driven changes.
                requestState(f)
            }
    }

    override fun playerState(): Observable<PlayerState> = playerState

    override fun requestState(next: PlayerState) {
        discipleLogger.debug(TAG, "player state request: ${next.javaClass.name}")
        val old = playerState.value
        when {
            // Repeating the current state is dropped, so subscribers never get the same value
            // twice in a row.
            old == next -> return
            next == PlayerState.Preview -> playerState.onNext(next)
            next == PlayerState.Off -> playerState.onNext(next)
            next == PlayerState.Finished -> playerState.onNext(next)
            next == PlayerState.Standby -> playerState.onNext(next)
            next == PlayerState.Connecting -> {
                // While the error is UserConnectivity or StreamError, a Connecting request is
                // ignored and the error stays current.
                if (old is PlayerState.Error) {
                    if (old.errorType == ErrorType.UserConnectivity || old.errorType == ErrorType.StreamError) {
                        return
                    }
                }
                playerState.onNext(next)
            }
            next == PlayerState.ShowStream -> playerState.onNext(next)
            next is PlayerState.Error -> {
                // While Off, an incoming error is replaced by Off, which is re-emitted to
                // subscribers.
                if (old == PlayerState.Off) {
                    playerState.onNext(PlayerState.Off) // ignoring error, remaining Off.
                } else {
                    playerState.onNext(next)
                }
            }
            else -> playerState.onNext(next)
        }
    }

    private fun liveStreamStateToPlayerState(state: LiveStreamState): PlayerState {
        val old = playerState.value!!
        // Example: Off with STANDBY gives Standby, Playing with OFF gives Off, and Finished with
        // OFF gives Preview; any state other than OFF or STANDBY counts as streaming.
        return when (old) {
            PlayerState.Off, PlayerState.Loading, PlayerState.ShowNothing, PlayerState.Preview,
            PlayerState.Idle, PlayerState.Waiting, PlayerState.StartingSoon, PlayerState.NotAllowed -> {
                when (state) {
                    LiveStreamState.OFF -> old
                    LiveStreamState.STANDBY -> PlayerState.Standby
                    else -> PlayerState.ShowStream
                }
            }
            // Once streaming, only OFF or STANDBY move the player; any other state keeps it where
            // it is.
            PlayerState.Ended, PlayerState.ShowStream, PlayerState.Connecting,
            PlayerState.Ready, PlayerState.Playing, PlayerState.Buffering, PlayerState.Reloading -> {
                when (state) {
                    LiveStreamState.OFF -> PlayerState.Off
                    LiveStreamState.STANDBY -> PlayerState.Standby
                    else -> old
                }
            }
            PlayerState.Standby -> {
                when (state) {
                    LiveStreamState.OFF -> PlayerState.Off
                    LiveStreamState.STANDBY -> old
                    else -> PlayerState.ShowStream
                }
            }
            // Finished only changes on OFF, moving to Preview.
            PlayerState.Finished -> {
                when (state) {
                    LiveStreamState.OFF -> PlayerState.Preview
                    LiveStreamState.STANDBY -> old
                    else -> old
                }
            }
            is PlayerState.Error -> {
                // An error stays on OFF and is cleared by STANDBY or any streaming state.
                when (state) {
                    LiveStreamState.OFF -> old
                    LiveStreamState.STANDBY -> PlayerState.Standby
                    else -> PlayerState.ShowStream
                }
            }
        }
    }

    override fun asObservable(): Observable<LiveStreamState> =
        subject.distinctUntilChanged().doOnSubscribe {
            discipleLogger.info(TAG, "ON SUBSCRIBE - BIND RECEIVER ${subscriberRefCount.get()}")
            // getAndIncrement returns the old count, so only the first subscriber binds; with two
            // subscribers the first sees 0 and binds, the second sees 1 and skips.
            if (subscriberRefCount.getAndIncrement() == 0) {
                registerBroadcastReceiver(receiver)
                messagingService.subscribeToChannelOnce(getChannel())
            }
            discipleLogger.info(TAG, subscriberRefCount)
        }.doOnDispose {
            discipleLogger.info(TAG, "ON DISPOSE - UNBIND RECEIVER ${subscriberRefCount.get()}")
            // Only the disposal that brings the count back to zero releases the channel and the
            // receiver.
            if (subscriberRefCount.decrementAndGet() == 0) {
                messagingService.unsubscribePresence(getChannel())
                unregisterBroadcastReceiver(receiver)
            }
            discipleLogger.info(TAG, subscriberRefCount)
        }


    fun unregisterBroadcastReceiver(receiver: T) {
        messagingService.unregisterReceiver(receiver)
    }

    fun registerBroadcastReceiver(receiver: T) {
        messagingService.registerReceiver(receiver)
    }

    /**
     * Binding and unbinding both use this channel, so they stay paired.
     */
    private fun getChannel(): ChannelDto = ChannelDto.CONTROL

    override fun initLiveStream(): Observable<Either<BasicError, Boolean>> =
        messagingService.hereNow(ChannelDto.LIVESTREAM).map { occupancy ->
            if (occupancy <= 0) {
                messagingService.subscribeToChannelOnce(ChannelDto.LIVESTREAM)
                Right(true)
            } else {
                Left(BasicError(message = "There is currently another user streaming or about to stream"))
            }
        }.onErrorReturn { Left(it.toBasicError()) }

    override fun getSavedStreamState(): Observable<String> {
        return localDataStorage.getSavedStreamState()
    }

    override fun setLiveStreamUrl(url: String?) {
        localDataStorage.setLiveStreamUrl(url)
    }

    override fun presence(channel: ChannelDto): Observable<Int> = messagingService.presence(channel)

    override fun getLiveStreamState(): LiveStreamStateDto = messagingService.getLiveStreamState()

    override fun notifyStreamFinish() {
        messagingService.notifyStreamFinish()
    }

    override fun publish(control: ChannelDto, message: String) {
        messagingService.publish(control, message)
    }

    /**
     * Subscribes to the same channel that initLiveStream joins, but without the occupancy check.
     */
    override fun subscribeOnceToLiveStream() {
        messagingService.subscribeToChannelOnce(ChannelDto.LIVESTREAM)
    }

    override fun subscribeToLiveStream() {
        messagingService.subscribeToChannel(ChannelDto.LIVESTREAM)
    }

    companion object {
        const val TAG = "LiveStreamRepository"
    }
}
