package uk.co.valroro.messaging

import rx.Observable
import rx.subjects.PublishSubject
import uk.co.valroro.deeplink.pn.BasePn

/**
 * Hands push notifications to the open screen, which shows them in the app instead of as system
 * notifications. A push is taken only while a screen observes.
 */
class FmNotificationMsgSubject {
    private val pushes = PublishSubject.create<BasePn>()

    fun publish(pn: BasePn) = pushes.onNext(pn)

    fun dispatch(pn: BasePn) = publish(pn)

    fun register(pn: BasePn) = publish(pn)

    fun hasObservers(): Boolean = pushes.hasObservers()

    /**
     * Whether pushes can be shown now, by an open screen.
     */
    fun hasMessages(): Boolean = hasObservers()

    fun asObservable(): Observable<BasePn> = pushes.asObservable()

    fun observable(): Observable<BasePn> = asObservable()
}
