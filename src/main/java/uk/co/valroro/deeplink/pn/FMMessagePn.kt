/*
 * Represents a push notification about a conversation message. It carries the conversation id
 * alongside the counts, text, path and reducedApi value passed to NotificationCountPn. When a push
 * arrives, canHandle offers it first to an open conversation screen and then to any observers of
 * the message subject. When the notification is tapped later, executeDeepLink opens that
 * conversation or the conversation list. The object travels as a Parcelable, so the parcel
 * constructor and writeToParcel must keep one field order.
 */
package uk.co.valroro.deeplink.pn

import android.os.Parcel
import android.os.Parcelable
import android.support.v4.app.FragmentActivity
import uk.co.valroro.application.FmConversationSubject
import uk.co.valroro.helpers.ProfileNavigator
import uk.co.valroro.helpers.navmenu.JsonConfiguration
import uk.co.valroro.subjects.FmNotificationCountSubject
import uk.co.valroro.messaging.FmNotificationMsgSubject
import uk.co.valroro.model.User
import uk.co.valroro.subscription.SubscriptionStatusManager

class FMMessagePn(
        val conversationId: String,
        unreadMessages: Int,
        pendingFriendRequests: Int,
        totalCount: Int,
        message: String,
        path: String,
        reducedApi: Long?
) : NotificationCountPn(unreadMessages, pendingFriendRequests, totalCount, message, path, reducedApi), Parcelable {

    /**
     * Reads fields in exactly the order writeToParcel writes them: id, three counts, message,
     * path, then reducedApi; reducedApi goes through writeValue/readValue so a null value survives
     * the round trip.
     */
    constructor(source: Parcel) : this(
            source.readString(),
            source.readInt(),
            source.readInt(),
            source.readInt(),
            source.readString(),
            source.readString(),
            source.readValue(Long::class.java.classLoader) as Long?
    )

    override fun canHandle(fmConversationSubject: FmConversationSubject, fmNotificationCountSubject: FmNotificationCountSubject, fmNotificationMsgSubject: FmNotificationMsgSubject): Boolean {
        super.canHandle(fmConversationSubject, fmNotificationCountSubject, fmNotificationMsgSubject)
        var isForCurrentScreen = false
        // A conversationId that is not a valid number becomes -1, for example "abc" gives -1, and
        // that value is what isConversationOpen receives.
        val conversationIdLong = try {conversationId.toLong()} catch (t: Throwable) {-1L}
        // Both checks can succeed for one push, and the result is true if either took it; a true
        // result keeps the receiver from posting a system notification.
        if (fmConversationSubject.isConversationOpen(conversationIdLong)) {
            fmConversationSubject.onMessageReceived(conversationId)
            isForCurrentScreen = true
        }
        if (fmNotificationMsgSubject.hasObservers()) {
            fmNotificationMsgSubject.publish(this)
            isForCurrentScreen = true
        }
        return isForCurrentScreen
    }

    override fun executeDeepLink(activity: FragmentActivity, jsonConfiguration: JsonConfiguration, subscriptionStatusManager: SubscriptionStatusManager, user: User?, appWasDead: Boolean): Boolean {
        // A missing or non-numeric path segment opens the conversations list instead.
        val id = getParamFromPath(2)?.toLongOrNull()
        if (id != null) {
            ProfileNavigator(activity).openConversation(id)
        } else {
            ProfileNavigator(activity).openConversations(0)
        }
        // True is returned on both paths, whether a conversation or the list was opened.
        return true
    }

    /**
     * A null dest writes nothing; the write order must match the parcel constructor.
     */
    override fun writeToParcel(dest: Parcel?, flags: Int) {
        dest?.writeString(conversationId)
        dest?.writeInt(unreadMessages)
        dest?.writeInt(pendingFriendRequests)
        dest?.writeInt(totalCount)
        dest?.writeString(message)
        dest?.writeString(path)
        dest?.writeValue(reducedApi)
    }

    /**
     * Zero declares that the parcel holds no file descriptors or other special objects.
     */
    override fun describeContents() = 0

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<FMMessagePn> = object : Parcelable.Creator<FMMessagePn> {
            override fun createFromParcel(source: Parcel): FMMessagePn {
                return FMMessagePn(source)
            }

            override fun newArray(size: Int): Array<FMMessagePn?> {
                return arrayOfNulls(size)
            }
        }
    }
}
