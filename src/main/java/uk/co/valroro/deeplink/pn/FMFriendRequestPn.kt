package uk.co.valroro.deeplink.pn

import android.os.Parcel
import android.os.Parcelable
import android.support.v4.app.FragmentActivity
import uk.co.valroro.application.FmConversationSubject
import uk.co.valroro.helpers.ProfileNavigator
import uk.co.valroro.helpers.navmenu.JsonConfiguration
import uk.co.valroro.messaging.FmNotificationMsgSubject
import uk.co.valroro.model.User
import uk.co.valroro.subjects.FmNotificationCountSubject
import uk.co.valroro.subscription.SubscriptionStatusManager

/**
 * A new friend request from the user userId ("/friends/<userId>"): it carries the counts, is shown
 * as a banner by an open screen (else as a system notification), and opens the friend requests.
 */
class FMFriendRequestPn(
        val userId: Int,
        unreadMessages: Int,
        pendingFriendRequests: Int,
        totalCount: Int,
        message: String?,
        path: String?,
        reducedApi: Long?
) : NotificationCountPn(unreadMessages, pendingFriendRequests, totalCount, message, path, reducedApi), Parcelable {

    constructor(source: Parcel) : this(
            source.readInt(),
            source.readInt(),
            source.readInt(),
            source.readInt(),
            source.readString(),
            source.readString(),
            source.readValue(Long::class.java.classLoader) as Long?
    )

    /** Publishes the counts; taken by the open screen when one observes the pushes. */
    override fun canHandle(fmConversationSubject: FmConversationSubject, fmNotificationCountSubject: FmNotificationCountSubject, fmNotificationMsgSubject: FmNotificationMsgSubject): Boolean {
        super.canHandle(fmConversationSubject, fmNotificationCountSubject, fmNotificationMsgSubject)
        if (fmNotificationMsgSubject.hasObservers()) {
            fmNotificationMsgSubject.publish(this)
            return true
        }
        return false
    }

    override fun executeDeepLink(activity: FragmentActivity, jsonConfiguration: JsonConfiguration, subscriptionStatusManager: SubscriptionStatusManager, user: User?, appWasDead: Boolean): Boolean {
        // Tab 2 of the conversations pager is the friend requests.
        ProfileNavigator(activity).openConversations(2)
        return true
    }

    override fun writeToParcel(dest: Parcel?, flags: Int) {
        dest?.writeInt(userId)
        super.writeToParcel(dest, flags)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FMFriendRequestPn> = object : Parcelable.Creator<FMFriendRequestPn> {
            override fun createFromParcel(source: Parcel): FMFriendRequestPn = FMFriendRequestPn(source)
            override fun newArray(size: Int): Array<FMFriendRequestPn?> = arrayOfNulls(size)
        }
    }
}
