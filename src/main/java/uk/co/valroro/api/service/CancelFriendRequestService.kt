/*
 * Cancels a friend request by participant id, sending the id as text. A 404 reply goes to a
 * separate main-thread stream carrying the id; other errors use the inherited handling.
 */
package uk.co.valroro.api.service

import javax.inject.Inject
import retrofit.RetrofitError
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.subjects.PublishSubject
import rx.subjects.Subject
import uk.co.valroro.api.DiscipleApi

class CancelFriendRequestService : UncachedService<Long, Long>() {

    @Inject lateinit var discipleApi: DiscipleApi

    private val serviceError: Subject<Long, Long> = PublishSubject.create<Long>()

    fun service404ErrorObservable(): Observable<Long> {
        return serviceError.asObservable().observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * A null error or a missing response has no status, so it falls through to the superclass.
     */
    override fun deliverError(e: RetrofitError?, participantId: Long) {
        if (e?.response?.status == 404) {
            serviceError.onNext(participantId)
        } else {
            super.deliverError(e, participantId)
        }
    }

    override fun doWork(participantId: Long?): Long? {
        discipleApi.cancelFriendRequest(participantId.toString())
        return participantId
    }
}
