/*
 * Base for push-notification handlers that can be parcelled and open a deep link. Subclasses
 * implement executeDeepLink, and canHandle defaults to false. Shared helpers pull '/'-separated
 * segments out of path and parse numbers, with -1 as the fallback.
 */
package uk.co.valroro.deeplink.pn

import android.os.Parcel
import android.os.Parcelable
import android.support.v4.app.FragmentActivity
import uk.co.valroro.application.FmConversationSubject
import uk.co.valroro.helpers.navmenu.JsonConfiguration
import uk.co.valroro.subjects.FmNotificationCountSubject
import uk.co.valroro.messaging.FmNotificationMsgSubject
import uk.co.valroro.model.User
import uk.co.valroro.subscription.SubscriptionStatusManager

abstract class BasePn(var message: String?, var path: String?, var reducedApi: Long?) : PnManager.PnHandler, Parcelable {

    companion object {
        private val reducedApiRequestsKey = "reduced_api_requests_until"
        val JSON_MINIMAL_API_USAGE_UNTIL_TIMESTAMP: String
            get() = reducedApiRequestsKey
    }

    override fun describeContents() = 0

    /**
     * Fields go out in the order message, path, reducedApi. Nulls become an empty string or 0, so
     * the parcel holds no null marker.
     */
    override fun writeToParcel(dest: Parcel?, flags: Int) {
        dest?.writeString(message ?: "")
        dest?.writeString(path ?: "")
        dest?.writeLong(reducedApi ?: 0L)
    }

    abstract fun executeDeepLink(activity: FragmentActivity, jsonConfiguration: JsonConfiguration,
                                 subscriptionStatusManager: SubscriptionStatusManager, user: User?, appWasDead: Boolean = false): Boolean

    override fun canHandle(fmConversationSubject: FmConversationSubject, fmNotificationCountSubject: FmNotificationCountSubject, fmNotificationMsgSubject: FmNotificationMsgSubject): Boolean = false

    /**
     * Returns null if path is null, empty or has too few segments. A leading slash gives an empty
     * first segment, so "/a/b" yields "a" at position 1.
     */
    fun getParamFromPath(paramPosition: Int): String? = path?.takeIf { it.isNotEmpty() }?.split('/')?.takeIf { it.size > paramPosition }?.get(paramPosition)

    fun getLongFromString(str: String?): Long = str?.toLongOrNull() ?: -1L
}
