/*
 * Gives presenters one SubscriptionManager that gathers their subscriptions, so unsubscribeAll or
 * onPause drops them together; subclasses overriding onPause should call super to keep that.
 */
package uk.co.valroro.ui.common

import rx.Observable
import rx.functions.Action1
import uk.co.valroro.api.service.Service
import uk.co.valroro.helpers.SubscriptionManager

open class BasePresenter {

    private var managedSubscriptions = SubscriptionManager()

    fun unsubscribeAll() {
        managedSubscriptions.unsubscribeAll()
    }

    fun <T> subscribe(service: Service<T, *>, action1: Action1<T>) {
        managedSubscriptions.subscribeService(service, action1)
    }

    fun <T> subscribe(observable: Observable<T>, action1: Action1<T>) {
        managedSubscriptions.subscribe(observable, action1)
    }

    open fun onPause() {
        unsubscribeAll()
    }
}
