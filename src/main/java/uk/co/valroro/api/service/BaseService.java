/*
 * Caches and delivers the results of a blocking fetch, doWork, to Rx subscribers, and supports
 * page-by-page loading. update or refresh records currentParams, sets updating, signals busy and
 * subscribes workerObservable on a background scheduler into subject. workerObservable either
 * serves a value from a small LruCache or runs doAsync, which calls doWork through getAndCache.
 * handleNewValue then drops results whose params no longer match currentParams. Pagination state
 * is shared under paginationLock and feeds both the cache key and nextPage, which fetches the next
 * link directly; errors go to the error subject and busy is set back to false after each run.
 */
package uk.co.valroro.api.service;

import android.util.LruCache;

import com.crashlytics.android.Crashlytics;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.converter.Converter;

import rx.Observable;
import rx.Scheduler;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subjects.Subject;
import rx.schedulers.Schedulers;

import uk.co.valroro.api.GenericRequestor;
import uk.co.valroro.api.ResponseProcessor;
import uk.co.valroro.application.ExceptionHandler;
import uk.co.valroro.logging.Logger2;
import uk.co.valroro.model.MetaPagination;
import uk.co.valroro.model.WithMeta;
import uk.co.valroro.network.ConnectivityChecker;
import uk.co.valroro.monitor.StethoNetworkReporter;

abstract public class BaseService<T, P> implements Service<T, P> {

    /**
     * Static, so one listener counts in-flight work across every service; each workerObservable
     * run increments it once and decrements it once on both the cached and the fetched path.
     */
    public static IdlingListener idlingListener;
    ExceptionHandler appConnectivityError;
    Converter converter;
    RestAdapter.Builder restAdapterBuilder;
    protected ConnectivityChecker network;
    /**
     * The three subjects are PublishSubjects created in the constructor, so a subscriber sees only
     * values emitted after it subscribes.
     */
    protected Subject<T, T> subject;
    protected Subject<Boolean, Boolean> busy;
    protected Subject<RetrofitError, RetrofitError> error;
    /**
     * Set true by update and refresh, and back to false at the start of each workerObservable run
     * and after a nextPage success; it suppresses repeated update or refresh calls with equal
     * params and blocks nextPage.
     */
    protected boolean updating;
    /**
     * Guards writes to metaPagination and the reads in makeKey, hasNextPage and prepareNextPage,
     * so a cache key never mixes two pagination states.
     */
    private final Object paginationLock = new Object();

    /**
     * Last params passed to update or refresh; handleNewValue compares each result's params
     * against it to drop stale responses.
     */
    private P currentParams;

    public P getCurrentParams() {
        return currentParams;
    }

    /**
     * Casts the raw response to T with an unchecked cast, doing no conversion or check at this
     * point.
     */
    private final ResponseProcessor<T, Object> IDENTITY_PROCESSOR = new ResponseProcessor<T, Object>() {
        @Override
        public T convert(Object x) {
            return (T) x;
        }
    };

    /**
     * Handed to the GenericRequestor in nextPage; subclasses override it when the next-page
     * response must be reshaped into T.
     */
    protected ResponseProcessor<T, ?> getResponseProcessor() {
        return IDENTITY_PROCESSOR;
    }

    protected Class<?> getGsonClass() {
        return getDataType();
    }

    /**
     * Holds at most five entries; each key pairs the params with the next-page link current when
     * the key is built, so pages of the same params get separate entries.
     */
    protected LruCache<Key<P>, T> lruCache = new LruCache<>(5);

    public BaseService() {
        subject = rx.subjects.PublishSubject.create();
        busy = rx.subjects.PublishSubject.create();
        error = rx.subjects.PublishSubject.create();
    }

    /**
     * Blocking fetch that runs on the scheduler thread; a RetrofitError thrown here reaches the
     * error subject, any other runtime exception is only logged.
     */
    abstract protected T doWork(P param);

    @Override
    public Observable<T> asObservable() {
        // Results reach observers on the Android main thread, whatever thread doWork ran on.
        return subject.observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Serves a cached value if one exists, otherwise runs doAsync. busy always ends as false, even
     * after an error. A RetrofitError goes to the error subject rather than to subscriber.onError;
     * other runtime exceptions are logged.
     */
    protected Observable<T> workerObservable(final P param) {
        return Observable.create(new Observable.OnSubscribe<T>() {
            @Override
            public void call(Subscriber<? super T> subscriber) {

                if(idlingListener != null) {
                    idlingListener.increment();
                }

                final String timeline = StethoNetworkReporter.getInstance().startTimeline("Service", BaseService.this.getClass().getSimpleName(), "call");
                Logger2.logValue(this);
                // Cleared at the start of each run, so a repeated update with the same params is
                // accepted again from this point on, before the result arrives.
                updating = false;
                // The lookup key uses the current metaPagination, so the same params can hit or
                // miss depending on the pagination state.
                T value = getCachedValue(param);
                if (value != null) {
                    Logger2.log("cached: " + BaseService.this.getClass().getSimpleName());
                    // On a hit, pagination is restored from the cached value; prepareNextPage then
                    // removes the null-params entry under the new next link when more pages exist.
                    extractPagination(value);
                    prepareNextPage();
                    handleNewValue(subscriber, value, (P) param);
                    if(idlingListener != null) {
                        idlingListener.decrement();
                    }
                } else {
                    try {
                        doAsync(subscriber, param);
                    } catch (RetrofitError e) {
                        e.printStackTrace();
                        // The error is delivered before logging, so subscribers to errorObservable
                        // hear of it even if a later handler throws.
                        deliverError(e, param);

                        if(reportToCrashlytics(e)) {
                            Crashlytics.logException(e);
                        }
                        if (e.getResponse() != null) {
                            // Only a 504 response goes to the connectivity handler; a failure with
                            // no response does not.
                            if(e.getResponse().getStatus() == 504) {
                                appConnectivityError.handle(e);
                            }
                        }
                    }
                    catch (RuntimeException e) {
                        e.printStackTrace();
                        Crashlytics.logException(e);
                    }
                    finally {
                        // In finally, so the idling count drops even when doAsync throws.
                        if(idlingListener != null) {
                            idlingListener.decrement();
                        }
                    }
                }

                // Runs on both the cached and the fetched path, so every run started by
                // startRequest ends with busy false.
                notifyBusy(false);
                StethoNetworkReporter.getInstance().reportEmptyResponse(timeline);
            }
        });
    }

    /**
     * The base version ignores the params; overrides can use them to tell which request failed.
     */
    protected void deliverError(RetrofitError e, P currentParams) {
        this.error.onNext(e);
    }

    /**
     * Pushes straight into subject without the currentParams check in handleNewValue; prevParam is
     * the params current when nextPage began.
     */
    protected void deliverNextPageResult(T data, P prevParam) {
        subject.onNext(data);
    }

    /**
     * True when there is no response, as with a network failure, or the status is outside the
     * listed set; for example 500 gives true, 401 gives false.
     */
    private boolean reportToCrashlytics(RetrofitError e) {
        if(e == null || e.getResponse() == null) {
            return true;
        }
        int statusCode = e.getResponse().getStatus();
        return !(statusCode == 401 || statusCode == 403 || statusCode == 408 || statusCode == 302  || statusCode == 301 || statusCode == 502  || statusCode == 504);
    }

    /**
     * For example, update(A) then update(B) before A returns: A's result carries params A while
     * currentParams is B, so it is dropped.
     */
    protected void handleNewValue(Subscriber<? super T> subscriber, T value, P param) {
        if (!areEqual(param, currentParams)) {
            Logger2.log("Ignoring data because its probably old.");
        } else {
            Logger2.logValue(value);
            subscriber.onNext(value);
        }
    }

    /*
        Extract metapagination if T implements WithMeta
    */
    protected void extractPagination(T value) {
        if (value instanceof WithMeta) {
            setMetaPagination(((WithMeta) value).getMeta());
        }
    }

    /**
     * Fetches synchronously on the calling scheduler thread, then emits through handleNewValue;
     * the JSONObject is only filled, and a JSONException from it is logged.
     */
    protected void doAsync(Subscriber<? super T> subscriber, P param) {
        Logger2.log(this + " : " + param);
        Crashlytics.log("ServiceCall/" + param);
        T value = getAndCache(param);
        JSONObject params = new JSONObject();
        try {
            params.put("name", this.getClass().getSimpleName());
            params.put("param", String.valueOf(param));
        } catch (JSONException ex) {
            ex.printStackTrace();
            Crashlytics.logException(ex);
        }
        handleNewValue(subscriber, value, param);
    }

    /**
     * Pagination is set from the fresh value before setCachedValue, so the entry is keyed by that
     * value's own next link, not the one used for the lookup.
     */
    public T getAndCache(P param) {
        Logger2.logCall();
        T value = doWork(param);
        if (value instanceof WithMeta) {
            setMetaPagination(((WithMeta) value).getMeta());
        }
        setCachedValue(param, value);
        return value;
    }

    /*
        updates unless already updating with the same params; otherwise ignored
     */
    public void update(P param) {
        // A call with different params always proceeds while a request is running; handleNewValue
        // then drops the older result.
        if(this.updating && areEqual(param, this.currentParams)) {
            return;
        }
        // currentParams must be set before startRequest so the result of this request passes the
        // check in handleNewValue.
        currentParams = param;
        updating = true;
        Logger2.log(getClass().getSimpleName(), param);
        startRequest(param);
    }

    public void update() {
        Logger2.log(getClass().getSimpleName());
        // Null params; areEqual treats two nulls as equal, so a second call during a running
        // update is ignored.
        update(null);
    }

    /**
     * busy goes true before subscribing; results and any terminal event of workerObservable pass
     * into subject.
     */
    protected void startRequest(final P param) {
        Logger2.log(getClass().getSimpleName());
        notifyBusy(true);

        workerObservable(param)
                .subscribeOn(getScheduler())
                .subscribe(subject);
    }

    protected void notifyBusy(boolean on) {
        Logger2.log(getClass().getSimpleName(), on);
        this.busy.onNext(on);
    }

    /**
     * Subclasses may override to run doWork on another scheduler; the default is the io pool.
     */
    protected Scheduler getScheduler() {
        return Schedulers.io();
    }

    /*
        resets the service to its initial state
        dispatches a request
     */
    public void refresh(P param) {
        // The removal runs before firstPage, so it drops the entry keyed under the current next
        // link; firstPage then clears pagination for the new request.
        if(this.updating && areEqual(param, this.currentParams)) {
            return;
        }
        currentParams = param;
        updating = true;
        Logger2.log(getClass().getSimpleName());
        setCachedValue(param, null);
        firstPage();
        startRequest(param);
    }

    /*
        returns the value from the cache
     */
    protected T getCachedValue(P param) {
        return lruCache.get(makeKey(param));
    }

    /**
     * With no pagination the link part is the empty string; a null next link is also allowed,
     * since Key compares fields null-safely.
     */
    private Key<P> makeKey(final P param) {
        synchronized (paginationLock) {
            return new Key<>(param, getMetaPagination() == null ? ""
                    : getMetaPagination().getNext());
        }
    }

    /*
        sets or removes a value from the cache
     */
    protected void setCachedValue(P param, T value) {
        Logger2.log(this, value);
        Key<P> key = makeKey(param);

        // Storing a value also refreshes pagination from it through extractMeta; a null value
        // removes the entry instead.
        if (value != null) {
            lruCache.put(key, value);
            extractMeta(value);
        } else {
            lruCache.remove(key);
        }
    }

    /**
     * Evicts all values in the cache
     */
    public void clearCache() {
        lruCache.evictAll();
    }

    public Observable<RetrofitError> errorObservable() {
        return error.asObservable().observeOn(AndroidSchedulers.mainThread());
    }

    /*
        any changes to update status, the emitted value will be different
     */
    public Observable<Boolean> busy() {
        Logger2.log(getClass().getSimpleName());
        return busy.asObservable().observeOn(AndroidSchedulers.mainThread());
    }

    /*
        Attempt to make service act with operation semantics.
     */
    public Observable<Boolean> operation() {
        Logger2.log(getClass().getSimpleName());
        final Subject<Boolean, Boolean> operation = rx.subjects.BehaviorSubject.create();
        final Subscription[] holderArray = new Subscription[1];
        holderArray[0] = busy().subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean value) {
                Logger2.log("busy", value);
                operation.onNext(value);
                if (!value) {
                    operation.onCompleted();
                    holderArray[0].unsubscribe();
                }
            }
        });

        return operation;
    }

    /**
     * resets the pagination state to the first page
     */
    public void firstPage() {
        Logger2.logCall();
        setMetaPagination(null);
    }

    /**
     * False when no pagination is held, as after firstPage or before the first paged result.
     */
    public boolean hasNextPage() {
        synchronized (paginationLock) {
            return getMetaPagination() != null && getMetaPagination().hasMore();
        }
    }

    /**
     * Runs only when more pages exist and no update is in flight. A failure is logged, busy is
     * reset and the error reaches errorObservable.
     */
    public void nextPage() {
        Logger2.logValue(getMetaPagination());
        // nextPage never sets updating itself, so two calls in quick succession can both start a
        // request.
        if (hasNextPage() && !updating) {
            // Removes the null-params entry under the current next link before the page request
            // starts.
            setCachedValue(null, null);

            notifyBusy(true);

            GenericRequestor requestor = new GenericRequestor<>(getDataType(),
                    getGsonClass(), getResponseProcessor(), converter, restAdapterBuilder);

            // Captured before the request so deliverNextPageResult and deliverError see the params
            // current at call time, even if update changes them meanwhile.
            final P prevParam = this.currentParams;
            requestor.getSomething(getMetaPagination().getNext(), new Callback<T>() {
                @Override
                public void success(T data, Response response) {
                    Logger2.logValue(data);
                    //Extract meta from the response
                    extractMeta(data);
                    // On success busy and updating are both cleared; on failure only busy is
                    // cleared.
                    notifyBusy(false);
                    updating = false;

                    // Deliver data back to subject
                    deliverNextPageResult(data, prevParam);
                }

                @Override
                public void failure(RetrofitError retrofitError) {
                    Logger2.logException(retrofitError);
                    notifyBusy(false);
                    deliverError(retrofitError, prevParam);
                }
            });
        }
    }

    protected Class<T> getDataType() {
        return (Class<T>) getGenericType(this.getClass());
    }

    /**
     * Walks up the superclasses until one is parameterized and returns its first type argument,
     * for example Conversations for ConversationsService extends BaseService<Conversations,
     * Object>; that argument must be a plain class for the cast to succeed.
     */
    private static Class<?> getGenericType(Class<?> clazz) {
        Logger2.logValue(clazz);
        Type type = clazz.getGenericSuperclass();
        Logger2.logValue(type);
        if (type instanceof ParameterizedType)
            return (Class<?>) ((ParameterizedType) type).getActualTypeArguments()[0];

        return getGenericType(clazz.getSuperclass());
    }

    /**
     * Under the lock, so the check and the removal see the same pagination state.
     */
    public void prepareNextPage() {
        synchronized (paginationLock) {
            Logger2.logValue(getMetaPagination());
            if (getMetaPagination() != null && getMetaPagination().hasMore()) {
                setCachedValue(null, null);
            }
        }
    }

    /*
        If T is not WithMeta you need to override it to extract the pagination from whatever structure
    */
    protected void extractMeta(T data) {
        Logger2.log(getClass().getSimpleName());
        if (data instanceof WithMeta) {
            setMetaPagination(((WithMeta) data).getMeta());
        }
    }

    private MetaPagination metaPagination = null;

    /**
     * Reads without taking paginationLock; callers that need a consistent view hold the lock
     * themselves.
     */
    public MetaPagination getMetaPagination() {
        Logger2.log(getClass().getSimpleName(), metaPagination);
        return metaPagination;
    }

    public void setMetaPagination(MetaPagination metaPagination) {
        Logger2.logCall();
        synchronized (paginationLock) {
            Logger2.log(getClass().getSimpleName(), metaPagination);
            this.metaPagination = metaPagination;
        }
    }

    /**
     * Null-safe: two nulls are equal, and null is never equal to a non-null value.
     */
    protected boolean areEqual(P param1, P param2) {
        return param1 != null ? param1.equals(param2) : param2 == null;
    }

    /**
     * Cache key whose equality and hash cover both fields, each compared null-safely.
     */
    private static class Key<P> {
        P param;
        String uri;

        public Key(P param, String uri) {
            this.param = param;
            this.uri = uri;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            Key key = (Key) o;

            if (param != null ? !param.equals(key.param) : key.param != null) return false;
            if (uri != null ? !uri.equals(key.uri) : key.uri != null) return false;

            return true;
        }

        @Override
        public int hashCode() {
            int result = param != null ? param.hashCode() : 0;
            result = 31 * result + (uri != null ? uri.hashCode() : 0);
            return result;
        }
    }

    /**
     * increment and decrement are called in pairs by workerObservable, so the count returns to its
     * starting value after every run.
     */
    public interface IdlingListener {
        void increment();
        void decrement();
    }
}
