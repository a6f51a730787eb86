/*
 * Builds analytics events for post views and feed action-button clicks and queues them for
 * AnalyticsService. Each event method fills the post id, plus the feed type name and key for feed
 * events, then calls sendEvent. sendCleanupMessage sends an intent with only an action. Both paths
 * go through startService, which drops the intent unless the configuration holds an analytics url
 * and an application id.
 */
package uk.co.valroro.analytics

import android.content.Context
import android.content.Intent
import android.os.Parcelable
import android.support.v4.app.JobIntentService
import javax.inject.Inject
import uk.co.valroro.api.service.ConfigurationServiceUncached
import uk.co.valroro.application.DiscipleApplication
import uk.co.valroro.helpers.navmenu.JsonConfiguration
import uk.co.valroro.logging.Logger2

/**
 * Facade used to process all analytics events
 */
class AnalyticsEventsFacade(val context: Context) {

    @Inject
    lateinit var configurationService: ConfigurationServiceUncached

    @Inject
    lateinit var jsonConfiguration: JsonConfiguration

    /**
     * These are event names passed to AnalyticsEvent, and the ATTR_ values below are attribute
     * keys.
     */
    val POST_DETAIL_VIEW = "post-detail-view"
    val POST_FEED_VIEW = "post-feed-view"
    val POST_DETAIL_ACTION_BUTTON = "post-detail-action-button-click"
    val POST_FEED_ACTION_BUTTON = "post-feed-action-button-click"

    val ATTR_POST_ID = "post_id"
    val ATTR_FEED_TYPE = "feed_type"
    val ATTR_FEED_KEY = "feed_key"

    /**
     * Injection must run here because startService reads both lateinit fields and would throw if
     * they were still unset.
     */
    init {
        DiscipleApplication.component.inject(this)
    }

    fun postDetailView(postId: String) {

        val event = AnalyticsEvent(POST_DETAIL_VIEW)
        event.attributes.put(ATTR_POST_ID, postId)

        sendEvent(context, event)
    }

    fun postFeedView(postId: String, feedType: FeedType, feedKey: String) {

        val event = AnalyticsEvent(POST_FEED_VIEW)
        event.attributes.put(ATTR_POST_ID, postId)
        event.attributes.put(ATTR_FEED_TYPE, feedType.name)
        event.attributes.put(ATTR_FEED_KEY, feedKey)

        sendEvent(context, event)
    }

    fun postFeedActionButton(postId: String, feedType: FeedType, feedKey: String) {

        val event = AnalyticsEvent(POST_FEED_ACTION_BUTTON)
        event.attributes.put(ATTR_POST_ID, postId)
        event.attributes.put(ATTR_FEED_TYPE, feedType.name)
        event.attributes.put(ATTR_FEED_KEY, feedKey)

        sendEvent(context, event)
    }

    fun sendEvent(context: Context, event: AnalyticsEvent) {
        val intent = Intent(context, AnalyticsService::class.java)
        // The cast selects the Parcelable putExtra overload, so AnalyticsService can read the
        // event back under ARG_EVENT.
        intent.putExtra(AnalyticsService.ARG_EVENT, event as Parcelable)
        intent.action = AnalyticsService.ACTION_EVENT
        startService(context, intent)
    }

    fun sendCleanupMessage(context: Context) {
        val intent = Intent(context, AnalyticsService::class.java)
        intent.action = AnalyticsService.ACTION_CLEANUP
        startService(context, intent)
    }

    private fun startService(context: Context, intent: Intent) {
        // A null latest configuration counts as unset, just like an empty url.
        val analyticsUrlSet = configurationService.latestConfiguration?.analyticsUrl.isNullOrEmpty().not()
        val applicationIdSet = jsonConfiguration.applicationId.isNullOrEmpty().not()

        // Events and cleanup messages alike are only logged and dropped here; nothing is kept to
        // send later.
        if (!analyticsUrlSet || !applicationIdSet) {
            Logger2.log(AnalyticsService.LOG_TAG + " Disabled: " + intent)
            return
        }

        JobIntentService.enqueueWork(context, AnalyticsService::class.java, 12, intent)
    }
}
