/*
 * Declares a service that delivers its result of type T as an RxJava Observable.
 */
package uk.co.valroro.api.service;

import rx.Observable;

public interface Service<T extends Object, P extends Object> {
    Observable<T> asObservable();
}
