/*
 * Receives analytics events through job intents, stores them through AnalyticsDbHelper and uploads
 * them to a server in batches. The first event that arrives while no batch is waiting posts a
 * delayed task on a shared Handler. When that task runs, pending events are read off the main
 * thread, wrapped with app and device details into a packet, and posted as JSON. Events are marked
 * as sent only after a status below 400. A cleanup action deletes events already sent.
 */
package uk.co.valroro.analytics

import android.content.Intent
import android.os.Build
import android.os.Handler
import android.support.v4.app.JobIntentService
import com.google.gson.Gson
import com.squareup.okhttp.MediaType
import com.squareup.okhttp.OkHttpClient
import com.squareup.okhttp.Request
import com.squareup.okhttp.RequestBody
import org.jetbrains.anko.doAsync
import uk.co.valroro.api.service.ConfigurationServiceUncached
import uk.co.valroro.application.DiscipleApplication
import uk.co.valroro.helpers.UserHelper
import uk.co.valroro.helpers.navmenu.JsonConfiguration
import uk.co.valroro.logging.Logger2
import javax.inject.Inject

class AnalyticsService : JobIntentService() {
    @Inject
    lateinit var okHttpClient: OkHttpClient

    @Inject
    lateinit var configurationService: ConfigurationServiceUncached

    @Inject
    lateinit var jsonConfiguration: JsonConfiguration

    @Inject
    lateinit var userHelper: UserHelper

    /**
     * Injection runs in the initializer, so the lateinit fields are set before any work is
     * handled.
     */
    init {
        DiscipleApplication.component.inject(this)
    }

    val dbHelper = AnalyticsDbHelper(this)

    companion object {
        val LOG_TAG = "::DiscipleAnalyticsService::"

        val ACTION_EVENT = "ACTION_EVENT"
        val ACTION_CLEANUP = "ACTION_CLEANUP"

        val ARG_EVENT = "ARG_EVENT"

        val EVENTS_TASK_DELAY: Long = 15000

        // Kept in the companion so every instance sees it; it stops a second delayed upload being
        // posted while one is already waiting.
        var isBatchUploadScheduled = false

        var handler = Handler()
    }

    /**
     * Other actions are ignored, and an ACTION_EVENT intent with no event extra does nothing.
     */
    override fun onHandleWork(intent: Intent) {
        val action: String? = intent.action
        val event : AnalyticsEvent? = intent.getParcelableExtra(ARG_EVENT)

        if (action == ACTION_EVENT) {
            event?.run {
                enqueue(this)
            }
        } else if (action == ACTION_CLEANUP) {
            dbHelper.cleanSentEvents()
        }
    }

    /**
     * The event is saved before the check, so a batch that is already waiting picks it up; three
     * events within 15 seconds lead to one upload.
     */
    fun enqueue(event: AnalyticsEvent) {
        val row = dbHelper.addEvent(event)

        if (!isBatchUploadScheduled) {
            Logger2.log(LOG_TAG, "Scheduling new batch upload in 15 secs")

            handler.postDelayed(task, AnalyticsService.EVENTS_TASK_DELAY)
            isBatchUploadScheduled = true
        }

        Logger2.logMessage(LOG_TAG + " Enqueuing eventID: ${event.id}, row: $row")
    }

    /**
     * Nothing is sent when the application id is empty or there are no pending events. A status
     * such as 500 leaves the events pending for a later batch.
     */
    fun sendEventsInQueue() {
        doAsync {
            val config = configurationService.latestConfiguration

            val analyticsUrl = config.analyticsUrl

            val packet = getEventsToSend()

            if (packet != null) {
                if (!packet.events.isNullOrEmpty()) {
                    val events = packet.events!!

                    Logger2.logMessage(LOG_TAG + " Sending events[${events.size}]: ${packet.events}")

                    val status = sendNetworkData(analyticsUrl, Gson().toJson(packet))

                    if (status < 400) {
                        dbHelper.markAllEventsAsSent()
                    }
                }
            }
        }
    }

    private fun getEventsToSend(): AnalyticsPacket? {
        val appId = jsonConfiguration.applicationId ?: ""
        val appVersion = DiscipleApplication.getVersionCode(this).toString()
        val os = "android"
        val userId = userHelper.currentUser?.idString ?: ""
        val osVersion = Build.VERSION.RELEASE

        if (appId.isEmpty()) {
            return null
        }

        val events = dbHelper.pendingEvents

        return AnalyticsPacket(appId, appVersion, os, userId, osVersion, events)
    }

    /**
     * Blocks until the server replies and returns the HTTP status code; the response body is
     * closed even when reading the code throws.
     */
    fun sendNetworkData(url: String, jsonParam: String): Int {
        Logger2.logMessage(LOG_TAG + " Sending data to server " + jsonParam)

        // create post request
        val body = RequestBody
                .create(MediaType.parse("application/json"), jsonParam)

        val request = Request.Builder()
                .url(url)
                .post(body)
                .build()

        val response = okHttpClient.newCall(request).execute()

        try {
            return response.code()
        } finally {
            response.body().close()
        }
    }

    /**
     * The flag is cleared before sending, so events enqueued during the upload schedule a new
     * batch.
     */
    var task: Runnable = Runnable {
        Logger2.log(LOG_TAG, "Executing Batch Upload")
        isBatchUploadScheduled = false
        sendEventsInQueue()
    }

}
