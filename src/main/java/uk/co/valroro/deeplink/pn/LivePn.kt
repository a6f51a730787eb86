/*
 * Deep link that opens ViewLiveStreamActivity and can be passed between components as a
 * Parcelable. When a message observer is listening, canHandle publishes it there instead.
 * Otherwise executeDeepLink starts the activity, ignoring the path and its other arguments.
 */
package uk.co.valroro.deeplink.pn

import android.app.PendingIntent
import android.content.Intent
import android.os.Parcel
import android.os.Parcelable
import android.support.v4.app.FragmentActivity
import com.crashlytics.android.Crashlytics
import kotlin.jvm.JvmField
import uk.co.valroro.application.FmConversationSubject
import uk.co.valroro.domain.livechat.ViewLiveStreamActivity
import uk.co.valroro.helpers.navmenu.JsonConfiguration
import uk.co.valroro.subjects.FmNotificationCountSubject
import uk.co.valroro.messaging.FmNotificationMsgSubject
import uk.co.valroro.logging.Logger2
import uk.co.valroro.model.User
import uk.co.valroro.subscription.SubscriptionStatusManager

/**
 * Live deep link for [ViewLiveStreamActivity]
 */

class LivePn : BasePn {

    companion object {
        @JvmField
        val CREATOR : Parcelable.Creator<LivePn> = object : Parcelable.Creator<LivePn> {
            override fun createFromParcel(parcel: Parcel): LivePn {
                return LivePn(parcel)
            }

            override fun newArray(size: Int): Array<LivePn?> {
                return arrayOfNulls(size)
            }
        }
    }


    constructor(message: String?, path: String, reducedApi: Long?) : super(message, path, reducedApi)

    /**
     * Reads message, path and reducedApi in this order, so it must mirror the order in which the
     * parcel was written.
     */
    constructor(parcelIn: Parcel): this(parcelIn.readString(), parcelIn.readString(), parcelIn.readLong())

    /**
     * Returns true once the activity start call returns, and false if it throws.
     */
    override fun executeDeepLink(activity: FragmentActivity, jsonConfiguration: JsonConfiguration, subscriptionStatusManager: SubscriptionStatusManager, user: User?, appWasDead: Boolean): Boolean {
        val i = Intent(activity, ViewLiveStreamActivity::class.java)
        try {
            activity.startActivity(i)
            return true
        } catch (e: PendingIntent.CanceledException) {
            // Only this exception is logged and reported to Crashlytics; any other Throwable
            // returns false silently.
            Logger2.d(e)
            Crashlytics.logException(e)
            return false
        } catch (t: Throwable) {
            return false
        }
    }

    /**
     * Returning true tells the caller the in-app message subject took the notification; with no
     * observers nothing is published and false is returned.
     */
    override fun canHandle(fmConversationSubject: FmConversationSubject, fmNotificationCountSubject: FmNotificationCountSubject, fmNotificationMsgSubject: FmNotificationMsgSubject): Boolean {
        if (fmNotificationMsgSubject.hasObservers()) {
            fmNotificationMsgSubject.publish(this)
            return true
        }
        return false
    }
}
