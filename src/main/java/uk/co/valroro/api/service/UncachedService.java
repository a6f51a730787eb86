package uk.co.valroro.api.service;

/**
 * A BaseService whose requests always go to the server: a cached value is never served in place
 * of an update or refresh. The last value fetched for the current page is still kept, so a
 * subclass can edit and republish it (FriendsService.add and remove do).
 */
public abstract class UncachedService<T, P> extends BaseService<T, P> {

    /**
     * Drops the kept value for these params before the request starts, so the worker finds no
     * cached value and calls doWork.
     */
    @Override
    protected void startRequest(P param) {
        setCachedValue(param, null);
        super.startRequest(param);
    }
}
