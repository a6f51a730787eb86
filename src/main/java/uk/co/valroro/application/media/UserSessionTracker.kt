/*
 * Turns app foreground and background transitions into analytics session events sent through
 * tracker. Foregrounding cancels any queued background runnable and, only while start is zero,
 * records the start time and sends an open event with the login status. Backgrounding posts a
 * runnable that sends a close event tagged with the last section passed to notifyFeature, then an
 * end event carrying the elapsed seconds, and then resets start. A start of zero therefore marks
 * that no session is running. Purchases are reported separately, with a fixed quantity of one.
 */
package uk.co.valroro.application.media

import android.os.Handler
import org.json.JSONException
import uk.co.valroro.application.DiscipleApplication
import uk.co.valroro.logging.Logger
import uk.co.valroro.model.AuthenticationToken
import uk.co.valroro.subscription.SubscriptionStatusManager

class UserSessionTracker {
    lateinit var tracker: Tracker
    lateinit var subscriptionStatusManager: SubscriptionStatusManager

    /**
     * Session start time in epoch milliseconds; 0 means no session is active, which both
     * trackAppForegrounded and the backgrounded runnable rely on.
     */
    private var start: Long = 0
    private var featureName: String? = null
    /**
     * Created without a looper argument, so it posts to the looper of the thread that constructs
     * this tracker.
     */
    private val handler = Handler()
    private val backgrounded = Runnable {
        Logger.logMethodCall()
        trackCloseApp()
        trackEndSession()
        start = 0
    }

    /**
     * The app came to the foreground: a pending end of session is dropped, and a new session starts
     * (with an open event) when none is running.
     */
    fun trackAppForegrounded() {
        // Drops the end-of-session runnable if it was posted but has not run yet, so the current
        // session continues and start stays non-zero.
        handler.removeCallbacks(backgrounded)
        if (start == 0L) {
            start = System.currentTimeMillis()
            val properties = LinkedHashMap<String, Any?>()
            properties.put(LOGGED_IN, isLoggedIn())
            tracker.trackEvent(EVENT_OPEN_APP, properties)
        }
    }

    /** The app went to the background: the close and end-of-session events run on the main thread. */
    fun trackAppBackgrounded() {
        // Posting instead of running inline lets a foreground call that arrives before the
        // runnable executes cancel the session end.
        handler.post(backgrounded)
    }

    private fun trackCloseApp() {
        Logger.logMethodCall()
        val properties = LinkedHashMap<String, Any?>()
        try {
            properties.put(LOGGED_IN, isLoggedIn())
            properties.put(APP_SECTION, featureName)

            tracker.trackEvent(EVENT_CLOSE_APP, properties)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

    }

    private fun trackVisitAppSection() {
        Logger.logMethodCall()
        val properties = LinkedHashMap<String, Any?>()
        try {
            properties.put(SECTION_VISITED, featureName)

            tracker.trackEvent(EVENT_VISIT_APP_SECTION, properties)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

    }

    protected fun trackEndSession() {
        Logger.logMethodCall()
        val properties = LinkedHashMap<String, Any?>()
        try {
            // The duration is in seconds as a double: a start of 1000 ms and a current time of
            // 6500 ms give 5.5.
            properties.put("\$duration", (System.currentTimeMillis() - start) / 1000.0)

            tracker.trackEvent("app_session_end", properties)
            start = 0
        } catch (e: JSONException) {
            e.printStackTrace()
        }

    }

    fun notifyFeature(featureName:String) {
        // The section name is kept so that the later close event reports the last section visited.
        this.featureName = featureName
        trackVisitAppSection()
    }

    fun trackPurchase(productId:String, price:String, currency:String) {

        var properties = LinkedHashMap<String, Any?>()
        try {
            properties.put("af_content_id", productId)
            properties.put("af_revenue", price )
            properties.put("af_currency", currency )
            // Price and currency are passed through as the given strings, and the quantity is
            // fixed at one per call.
            properties.put("af_quantity", 1)

            tracker.trackEvent(EVENT_PURCHASE, properties)


            Logger.log("Reporting Appsflyer purchase. currency:"+currency+", price:"+price+", pId: "+productId)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    companion object {
        private val ACTIVE_USER = "Active User"
        private val APP_SECTION = "App Section"
        private val SECTION_VISITED = "Section Visited"
        private val LOGGED_IN = "Logged In"
        private val EVENT_OPEN_APP = "app_opened"
        private val EVENT_CLOSE_APP = "app_closed"
        private val EVENT_VISIT_APP_SECTION = "Visit App Section"
        private val TOTAL_APP_OPENS = "Total App Opens"
        private val EVENT_ASKED_CONFIRM_EMAIL = "Asked to Confirm Email"
        private val EVENT_PURCHASE = "af_purchase"


        /**
         * Reads the stored token from the application instance on each call; logged in means a
         * token exists and its secret is non-null.
         */
        private fun isLoggedIn(): Boolean {
            Logger.logMethodCall()
            val token = AuthenticationToken.load(DiscipleApplication.getInstance())
            return token != null && token.secret != null
        }
    }
}
