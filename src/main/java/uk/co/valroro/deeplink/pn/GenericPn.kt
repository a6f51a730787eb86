/*
 * Routes a deep-link or push-notification path to the matching app screen, keyed on the path's
 * first segment. Construction injects the API client, and a second constructor rebuilds the object
 * from a Parcel. executeDeepLink checks connectivity and then hands the second segment to one
 * handler per section. Post and wall links call the API on a background thread and pick the screen
 * on the UI thread once the group layout is known. The Boolean each handler returns is passed
 * straight back from executeDeepLink.
 */
package uk.co.valroro.deeplink.pn

import android.os.Parcel
import android.os.Parcelable
import android.support.v4.app.FragmentActivity
import javax.inject.Inject
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import uk.co.valroro.application.DiscipleApplication
import uk.co.valroro.application.FmConversationSubject
import uk.co.valroro.api.DiscipleApi
import uk.co.valroro.helpers.ProfileNavigator
import uk.co.valroro.helpers.ToastHelper
import uk.co.valroro.helpers.navmenu.JsonConfiguration
import uk.co.valroro.subjects.FmNotificationCountSubject
import uk.co.valroro.messaging.FmNotificationMsgSubject
import uk.co.valroro.logging.Logger2
import uk.co.valroro.model.EventDirection
import uk.co.valroro.model.Layout
import uk.co.valroro.model.User
import uk.co.valroro.network.ConnectivityChecker
import uk.co.valroro.subscription.SubscriptionStatusManager
import uk.co.valroro.ui.SnackbarHelper
import uk.co.valroro.ui.common.NavigationType
import uk.co.valroro.windowcleanerap.R

open class GenericPn : BasePn, PnManager.PnHandler {
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<GenericPn> = object : Parcelable.Creator<GenericPn> {
            override fun createFromParcel(source: Parcel): GenericPn = GenericPn(source)
            override fun newArray(size: Int): Array<GenericPn?> = arrayOfNulls(size)
        }

        var TAG = GenericPn::class.java.simpleName
    }

    // Api layer
    @Inject lateinit var discipleApi: DiscipleApi

    /**
     * The decision rests only on the message subject; this handler registers itself with it just
     * when it holds messages.
     */
    override fun canHandle(fmConversationSubject: FmConversationSubject, fmNotificationCountSubject: FmNotificationCountSubject, fmNotificationMsgSubject: FmNotificationMsgSubject): Boolean {
        if (fmNotificationMsgSubject.hasMessages()) {
            fmNotificationMsgSubject.register(this)
            return true
        }

        return false
    }

    init {
        // Runs after the delegated super constructor, so discipleApi is set before any handler can
        // call it.
        DiscipleApplication.component.inject(this)
    }

    constructor(msg: String?, path: String, reducedApi: Long?) : super(msg, path, reducedApi) {
    }

    /**
     * Reads two strings and then a long in that order, so it relies on super.writeToParcel writing
     * msg, path and the long in that same order, since the override below adds nothing.
     */
    constructor(parcelIn: Parcel) : this(parcelIn.readString(), parcelIn.readString(), parcelIn.readLong()) {
    }

    override fun writeToParcel(dest: Parcel?, flags: Int) {
        super.writeToParcel(dest, flags)
    }

    override fun executeDeepLink(activity: FragmentActivity, jsonConfiguration: JsonConfiguration, subscriptionStatusManager: SubscriptionStatusManager, user: User?, appWasDead: Boolean): Boolean {

        // Segment 1 picks the section and segment 2 carries an id or sub-section; for a path like
        // posts/42, firstParam is "posts" and secondParam is "42".
        val firstParam = getParamFromPath(1)
        val secondParam = getParamFromPath(2)
        val thirdParam = getParamFromPath(3)

        // When offline no section is opened and the method returns false after the snackbar.
        if (!ConnectivityChecker.isConnectedOrConnecting(activity)) {
            SnackbarHelper(activity).showNoInternetWarning()
        } else {
            if ("posts" == firstParam) {
                return handlePost(firstParam, secondParam, activity)
            } else if ("walls" == firstParam || "fanwalls" == firstParam || "groups" == firstParam) {
                return handleWall(firstParam, secondParam, activity)
            }
            else if ("immersive" == firstParam) {
                return handleImmersiveWall(secondParam, activity)
            }
            else if ("purchases" == firstParam && "premium" == secondParam) {
                handlePurchasesPremium(subscriptionStatusManager, activity)
                return true
            }
            else if ("profile" == firstParam) {
                ProfileNavigator(activity).openProfile()
                return true
            }
            else if ("music" == firstParam) {
                return handleMusic(secondParam, activity)
            }
            else if ("archive" == firstParam) {
                return handleArchive(secondParam, activity, jsonConfiguration)
            }
            else if ("events" == firstParam) {
                return handleEvents(secondParam, activity)
            }
            else if ("friends" == firstParam) {
                // Any second segment, whatever its value, sends the user to conversation tab 2;
                // without one, friends opens tab 1 and messages opens tab 0.
                if (secondParam != null) {
                    return handleFriendRequests(activity)
                }
                else {
                    return handleFriends(activity)
                }
            }
            else if ("messages" == firstParam) {
                return handleMessages(activity)
            }
            else if ("register" == firstParam) {
                // Register links count as handled without opening any screen.
                return true
            }
            else if ("creatememe" == firstParam) {
                return handleMeme(secondParam, activity)
            }
            else if ("articles" == firstParam) {
                return handleArticle(secondParam, activity)
            }
            else if ("hashtags" == firstParam) {
                return handleHashtag(secondParam, activity)
            }
            else if ("users" == firstParam) {
                return handleUsers(secondParam, activity)
            }
            else if ("landingsection" == firstParam) {
                return handleLanding(activity, user, appWasDead)
            }
            else {
                // Unknown sections still bring up the main screen, but report false.
                ProfileNavigator(activity).openMain()
                Logger2.info(TAG, "Cant handle deeplink path: " + path + ", opening app with no further actions")
                return false
            }
        }

        return false
    }

    fun handlePurchasesPremium(subscriptionStatusManager: SubscriptionStatusManager, activity: FragmentActivity) {
        // Premium users land on the main screen with a note; everyone else gets the main screen
        // with seePending set to false.
        if (subscriptionStatusManager.isPremium()) {
            ProfileNavigator(activity).openMain()
            SnackbarHelper(activity).showOkMessage("You're already a premium user")
        }
        else {
            ProfileNavigator(activity).openMain(seePending = false)
        }
    }

    /**
     * Returns true as soon as the task is started, before the post or group has loaded.
     */
    fun handlePost(firstParam: String?, secondParam: String?, activity: FragmentActivity): Boolean {
        if (secondParam != null && !secondParam.isNullOrEmpty()) {
            doAsync {

                // The id is parsed on the background thread, so a non-numeric id stops the task
                // before uiThread and no screen opens.
                val postId = secondParam.toLong()
                val postFeedPostResponse = discipleApi.getPost(postId)
                val post = postFeedPostResponse.post
                // The post is fetched only to learn its group key, which then decides which screen
                // to open.
                val groupDetailsResponse = discipleApi.getGroup(post.group.key)

                uiThread {
                    // A missing response or group falls through to the plain post view; only an
                    // immersive group layout opens the immersive wall.
                    if (groupDetailsResponse?.group != null && groupDetailsResponse.group.layout == Layout.IMMERSIVE) {
                        ProfileNavigator(activity).openImmersiveWall(groupDetailsResponse.group.key)
                    }
                    else {
                        ProfileNavigator(activity).openPost(postId, fromPostCreator = false)
                    }
                }
            }
            return true
        }
        return false
    }

    /**
     * The second segment is used directly as the group key, both for the lookup and for the screen
     * that opens.
     */
    fun handleWall(firstParam: String?, secondParam: String?, activity: FragmentActivity): Boolean {
        if (secondParam != null && !secondParam.isNullOrEmpty()) {

            doAsync {
                val groupDetailsResponse = discipleApi.getGroup(secondParam)

                uiThread {
                    // The safe call chain yields null for a failed lookup, so anything not known
                    // to be immersive opens the ordinary wall.
                    if (groupDetailsResponse?.group?.layout == Layout.IMMERSIVE) {
                        ProfileNavigator(activity).openImmersiveWall(secondParam)
                    }
                    else {
                        ProfileNavigator(activity).openWall(secondParam)
                    }
                }
            }

            return true
        }
        return false
    }

    fun handleImmersiveWall(secondParam: String?, activity: FragmentActivity): Boolean {
        // Opens the immersive wall without asking the API for the layout, unlike handleWall.
        if (secondParam != null && !secondParam.isNullOrEmpty()) {
            ProfileNavigator(activity).openImmersiveWall(secondParam)
            return true
        }
        return false
    }

    fun handleMusic(secondParam: String?, activity: FragmentActivity): Boolean {
        var titleId: Long
        // With no id the music section opens at its root; either way the link counts as handled.
        if (secondParam != null && !secondParam.isNullOrEmpty()) {
            titleId = getLongFromString(secondParam)
            ProfileNavigator(activity).openMusicTitle(titleId)
        }
        else {
            ProfileNavigator(activity).openMusic()
        }
        return true
    }

    fun handleArchive(secondParam: String?, activity: FragmentActivity, jsonConfiguration: JsonConfiguration): Boolean {
        var titleId: Long
        if (secondParam != null && !secondParam.isNullOrEmpty()) {
            // The literal "allcontent" is checked before any number parsing, so it never reaches
            // getLongFromString.
            if ("allcontent" == secondParam) {
                ProfileNavigator(activity).openArchive()
            }
            else {
                titleId = getLongFromString(secondParam)
                // The title is opened with a null first argument and marked as reached through the
                // menu.
                ProfileNavigator(activity).openArchiveTitle(null, titleId, NavigationType.MENU)
            }
        }
        else { // if no id was set just sending to archive
            ProfileNavigator(activity).openArchive()
        }
        return true
    }

    fun handleHashtag(secondParam: String?, activity: FragmentActivity): Boolean {
        if (secondParam != null && !secondParam.isNullOrEmpty()) {
            var hashtag: String = secondParam
            // Adds the marker only when missing, so "summer" and "#summer" both open the wall
            // keyed "#summer".
            if (!secondParam.startsWith("#")) {
                hashtag = "#$secondParam"
            }
            ProfileNavigator(activity).openWall(hashtag)
        }
        // Returns true even when no tag was given and nothing opened.
        return true
    }

    fun handleUsers(secondParam: String?, activity: FragmentActivity): Boolean {
        var userId: Long
        if (secondParam != null && !secondParam.isNullOrEmpty()) {
            try {
                // A non-numeric id such as "abc" throws here; the catch below turns that, or any
                // failure in openUser, into a "user not found" toast.
                userId = secondParam.toLong()
                ProfileNavigator(activity).openUser(userId)
            } catch (e: Exception) {
                ToastHelper().makeToast(activity, activity.getString(R.string.user_not_found), false, false).show()
                Logger2.error(e.message)
            }
        }
        return true
    }

    fun handleEvents(secondParam: String?, activity: FragmentActivity): Boolean {
        var eventId: Long
        // An empty or absent id, or a negative value from getLongFromString, falls through to the
        // events list.
        if (secondParam != null && !secondParam.isNullOrEmpty()) {
            eventId = getLongFromString(secondParam)
            if (eventId >= 0) {
                // Single events open in the future direction.
                ProfileNavigator(activity).openEvent(eventId = eventId, direction = EventDirection.FUTURE)
                return true
            }
        }
        ProfileNavigator(activity).openEvents()
        return true
    }

    fun handleFriends(activity: FragmentActivity): Boolean {
        // The integer picks the conversations tab; friends, messages and friend requests each use
        // a different index.
        ProfileNavigator(activity).openConversations(1)
        return true
    }

    fun handleMessages(activity: FragmentActivity): Boolean {
        ProfileNavigator(activity).openConversations(0)
        return true
    }

    fun handleFriendRequests(activity: FragmentActivity): Boolean {
        ProfileNavigator(activity).openConversations(2)
        return true
    }

    fun handleMeme(secondParam: String?, activity: FragmentActivity): Boolean {
        if (secondParam != null && !secondParam.isNullOrEmpty()) {
            // The parsed value is discarded, and the path is only logged.
            getLongFromString(secondParam)
            Logger2.info(TAG, "Not implemented, please handle: " + path)
        }
        return false
    }

    fun handleArticle(secondParam: String?, activity: FragmentActivity): Boolean {
        if (secondParam != null && !secondParam.isNullOrEmpty()) {
            // A non-numeric id opens nothing. The method reports false even after opening
            // the article.
            secondParam.toLongOrNull()?.let { ProfileNavigator(activity).openArticle(it, isNewsFeedArticle = true, groupKey = "") }
        }
        return false
    }

    fun handleLanding(activity: FragmentActivity, user: User?, appWasDead: Boolean): Boolean {
        // appWasDead is passed on so the landing section knows whether the app was started by this
        // link.
        ProfileNavigator(activity).openLandingSection(appWasDead)
        return false
    }
}
