@file:JvmName("ObservableLogging")

package uk.co.valroro.util.rx

import rx.Observable
import rx.Observer
import rx.Subscription
import uk.co.valroro.logging.Logger2

/**
 * Forwards each item to target and logs it. An error is logged and not forwarded, so the target
 * stays open for other sources.
 */
fun <T> Observable<T>.subscribeWithLog(target: Observer<in T>): Subscription =
    subscribe({ item ->
        Logger2.log(item)
        target.onNext(item)
    }, { error -> Logger2.logException(error) })
