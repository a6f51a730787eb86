/*
 * Opens a web address carried in path. Which way it opens depends on openNew, and it travels
 * between components as a Parcelable.
 */
package uk.co.valroro.deeplink.pn

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import android.support.v4.app.FragmentActivity
import uk.co.valroro.helpers.ProfileNavigator
import uk.co.valroro.helpers.navmenu.JsonConfiguration
import uk.co.valroro.model.User
import uk.co.valroro.subscription.SubscriptionStatusManager

/**
 * A push or link whose path is a web address: it opens in the device's browser when openNew is
 * set, else in the app's web view.
 */
class HttpPn(val openNew: Boolean, message: String?, path: String?, reducedApi: Long?) : BasePn(message, path, reducedApi), Parcelable {

    /**
     * Reads the fields in the order that writeToParcel writes them: openNew as an int (nonzero is
     * true), then message, path and reducedApi. Changing either side alone would misread every
     * later field.
     */
    constructor(source: Parcel) : this(source.readInt() != 0, source.readString(), source.readString(), source.readValue(Long::class.java.classLoader) as Long?)

    /**
     * Returns true once the address has been handed on. It returns false when there is no address,
     * or when no app on the device can view it.
     */
    override fun executeDeepLink(activity: FragmentActivity, jsonConfiguration: JsonConfiguration, subscriptionStatusManager: SubscriptionStatusManager, user: User?, appWasDead: Boolean): Boolean {
        val url = path
        // A null or empty path gives false before anything is started.
        if (url.isNullOrEmpty()) return false
        if (openNew) {
            try {
                // Sends an ACTION_VIEW intent, so the device chooses the app that opens the
                // address.
                activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            } catch (e: ActivityNotFoundException) {
                return false
            }
        } else {
            // The path was checked as non-empty above, so the assertion holds here.
            ProfileNavigator(activity).openUrl(url!!)
        }
        return true
    }

    override fun writeToParcel(dest: Parcel?, flags: Int) {
        // A Parcel has no boolean write, so openNew is stored as 1 or 0.
        dest?.writeInt(if (openNew) 1 else 0)
        dest?.writeString(message)
        dest?.writeString(path)
        // writeValue keeps a null reducedApi as null. The constructor reads it back with
        // readValue.
        dest?.writeValue(reducedApi)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<HttpPn> = object : Parcelable.Creator<HttpPn> {
            override fun createFromParcel(source: Parcel): HttpPn = HttpPn(source)
            override fun newArray(size: Int): Array<HttpPn?> = arrayOfNulls(size)
        }
    }
}
