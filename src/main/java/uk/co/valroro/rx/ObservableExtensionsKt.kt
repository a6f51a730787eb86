package uk.co.valroro.rx

import rx.Observable
import rx.Observer
import uk.co.valroro.logging.Logger2

// Forwards each emitted item to the observer, logging it along the way, then the error or the end.
fun <T> Observable<T>.pipeTo(observer: Observer<T>) {
    subscribe({
        Logger2.log("$this" + "" + it + "" + "$observer")
        observer.onNext(it)
    }, { observer.onError(it) }, { observer.onCompleted() })
}
