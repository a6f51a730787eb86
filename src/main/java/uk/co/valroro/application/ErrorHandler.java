package uk.co.valroro.application;

import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * Hands errors reported by one part of the app (e.g. a service that got a 504) to whoever
 * observes them (e.g. the screen, which shows a message).
 */
public class ErrorHandler<T> {

    private final PublishSubject<T> errors = PublishSubject.create();

    public void handle(T error) {
        errors.onNext(error);
    }

    public Observable<T> observeExceptions() {
        return errors.asObservable();
    }

    public Observable<T> asObservable() {
        return errors.asObservable();
    }
}
