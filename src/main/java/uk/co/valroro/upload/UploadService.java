package uk.co.valroro.upload;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.subjects.BehaviorSubject;
import rx.subjects.Subject;

/**
 * Base of the services that upload a file and report its progress as status values of type S.
 * The latest status is replayed to a new subscriber, so a screen opened mid-upload sees it.
 */
public abstract class UploadService<S> {

    private final Subject<S, S> status = BehaviorSubject.create();

    public Observable<S> asObservable() {
        return status.observeOn(AndroidSchedulers.mainThread());
    }

    protected void publishStatus(S value) {
        status.onNext(value);
    }
}
