/*
 * Keeps the current counts up to date from a push. canHandle merges the pushed counts with those
 * already published on the count subject. Any count marked missing falls back to the current one,
 * and the merged data is published as the new current counts. executeDeepLink opens nothing. The
 * counts are carried between components as a Parcelable.
 */
package uk.co.valroro.deeplink.pn

import android.os.Parcel
import android.os.Parcelable
import android.support.v4.app.FragmentActivity
import uk.co.valroro.api.response.UnreadPostCounts
import uk.co.valroro.application.FmConversationSubject
import uk.co.valroro.helpers.navmenu.JsonConfiguration
import uk.co.valroro.messaging.FmNotificationMsgSubject
import uk.co.valroro.model.NotificationCountData
import uk.co.valroro.model.User
import uk.co.valroro.subjects.FmNotificationCountSubject
import uk.co.valroro.subscription.SubscriptionStatusManager

/**
 * A push that carries the current counts (unread messages, friend requests, unread posts per
 * wall). It is handled by publishing the counts; it opens nothing. A count of -1 was not sent.
 */
open class NotificationCountPn(
        val unreadPostCounts: UnreadPostCounts,
        val unreadMessages: Int,
        val pendingFriendRequests: Int,
        val totalCount: Int,
        message: String?,
        path: String?,
        reducedApi: Long?
) : BasePn(message, path, reducedApi), Parcelable {

    /**
     * Builds the pn with UnreadPostCounts() as made by its no-argument constructor. The parcel
     * constructor also goes through here.
     */
    constructor(unreadMessages: Int, pendingFriendRequests: Int, totalCount: Int, message: String?, path: String?, reducedApi: Long?) :
            this(UnreadPostCounts(), unreadMessages, pendingFriendRequests, totalCount, message, path, reducedApi)

    /**
     * The parcel holds only the three counts, message, path and reducedApi, read in the order
     * writeToParcel writes them. The unread post counts are not read from it.
     */
    constructor(source: Parcel) : this(
            source.readInt(),
            source.readInt(),
            source.readInt(),
            source.readString(),
            source.readString(),
            source.readValue(Long::class.java.classLoader) as Long?
    )

    /**
     * Publishes the counts that were sent; one that was not (-1, or no unread posts at all) keeps
     * its current value. The push needs no system notification.
     */
    override fun canHandle(fmConversationSubject: FmConversationSubject, fmNotificationCountSubject: FmNotificationCountSubject, fmNotificationMsgSubject: FmNotificationMsgSubject): Boolean {
        // The counts already published, or null if none have been.
        val current = fmNotificationCountSubject.current()
        // Takes the pushed per-wall counts only when they hold at least one entry. Otherwise it
        // keeps the current map, or an empty one when nothing was published yet.
        val counts: Map<String, Int> = unreadPostCounts.data?.takeIf { it.isNotEmpty() } ?: current?.unreadPostsData ?: HashMap()
        // Example: current counts are 3 messages and 1 request, and the push has unreadMessages -1
        // and pendingFriendRequests 4. That publishes 3 and 4. With nothing current, a -1 becomes
        // 0. totalCount is not part of what is published.
        fmNotificationCountSubject.publish(NotificationCountData(
                if (unreadMessages >= 0) unreadMessages else current?.unreadMessages ?: 0,
                if (pendingFriendRequests >= 0) pendingFriendRequests else current?.getmPendingFriendRequests() ?: 0, counts))
        // Returns true whatever was sent, so every count push is taken here.
        return true
    }

    /**
     * Returns false: there is no screen to open.
     */
    override fun executeDeepLink(activity: FragmentActivity, jsonConfiguration: JsonConfiguration, subscriptionStatusManager: SubscriptionStatusManager, user: User?, appWasDead: Boolean): Boolean = false

    /**
     * Writes in the order the parcel constructor reads. Subclasses that add fields write them
     * before calling this.
     */
    override fun writeToParcel(dest: Parcel?, flags: Int) {
        dest?.writeInt(unreadMessages)
        dest?.writeInt(pendingFriendRequests)
        dest?.writeInt(totalCount)
        dest?.writeString(message)
        dest?.writeString(path)
        dest?.writeValue(reducedApi)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NotificationCountPn> = object : Parcelable.Creator<NotificationCountPn> {
            override fun createFromParcel(source: Parcel): NotificationCountPn = NotificationCountPn(source)
            override fun newArray(size: Int): Array<NotificationCountPn?> = arrayOfNulls(size)
        }
    }
}
