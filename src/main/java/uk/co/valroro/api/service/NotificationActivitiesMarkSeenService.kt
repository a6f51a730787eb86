/*
 * Marks notification activities as seen: a null or empty id calls markActivitiesSeen, while any
 * other id is passed to markActivitySeen.
 */
package uk.co.valroro.api.service

import javax.inject.Inject

import retrofit.client.Response

import uk.co.valroro.api.DiscipleApi
import uk.co.valroro.application.DiscipleApplication

class NotificationActivitiesMarkSeenService : UncachedService<Response?, String?>() {

    init {
        DiscipleApplication.component.inject(this)
    }

    @Inject lateinit var discipleApi: DiscipleApi

    override fun doWork(activityId: String?): Response? {
        if (activityId.isNullOrEmpty()) {
            return discipleApi.markActivitiesSeen("")
        }

        // The id is non-null here because isNullOrEmpty returned false.
        return discipleApi.markActivitySeen(activityId!!, "")
    }
}
