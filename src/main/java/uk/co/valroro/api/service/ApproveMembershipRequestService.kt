/*
 * Sends an approve or a decline for one group membership request. A 404 reply is published on its
 * own stream, observed on the main thread, while other failures go to the inherited error
 * handling; doWork returns the request so callers can tell which one finished.
 */
package uk.co.valroro.api.service

import javax.inject.Inject
import retrofit.RetrofitError
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.subjects.PublishSubject
import rx.subjects.Subject
import uk.co.valroro.api.DiscipleApi
import uk.co.valroro.api.request.ApproveMembershipRequest
import uk.co.valroro.application.DiscipleApplication

class ApproveMembershipRequestService : UncachedService<ApproveMembershipRequest, ApproveMembershipRequest>() {

    /**
     * Injecting in init fills discipleApi before any doWork call can use it.
     */
    init {
        DiscipleApplication.component.inject(this)
    }

    @Inject lateinit var discipleApi: DiscipleApi

    /**
     * A PublishSubject replays nothing, so only subscribers already present when a 404 arrives see
     * it.
     */
    private val serviceError: Subject<ApproveMembershipRequest, ApproveMembershipRequest> = PublishSubject.create()

    fun service404ErrorObservable(): Observable<ApproveMembershipRequest> = serviceError.asObservable().observeOn(AndroidSchedulers.mainThread())

    override fun deliverError(e: RetrofitError?, param: ApproveMembershipRequest) {
        if (e?.response?.status == 404) {
            serviceError.onNext(param)
        } else {
            super.deliverError(e, param)
        }
    }

    override fun doWork(param: ApproveMembershipRequest): ApproveMembershipRequest {
        // The approve flag picks the endpoint; the group key and user id pass straight through.
        if (param.approve) discipleApi.approveMembershipRequest(0, param.groupKey, param.userId)
        else discipleApi.declineMembershipRequest(0, param.groupKey, param.userId)
        return param
    }
}
