/*
 * Logs the user out on the server, then wipes the local session state. clearAppDataAndLogout
 * subscribes to both the success and the error stream of the logout service before calling refresh
 * with the installation id, so either outcome runs logout. logout clears the token, caches,
 * storage, push registration and subscription status, removes app index entries when Google
 * sign-in is active, and then navigates to the profile screen. Every lateinit field must be set
 * before the first call.
 */
package uk.co.valroro.application

import android.support.v4.app.FragmentActivity
import com.google.firebase.appindexing.FirebaseAppIndex
import rx.subscriptions.CompositeSubscription
import uk.co.valroro.api.service.FriendsService
import uk.co.valroro.api.service.LogoutService
import uk.co.valroro.disciple.core.service.auth.LocalDataStorage
import uk.co.valroro.helpers.GoogleSignInHelper
import uk.co.valroro.helpers.ProfileNavigator
import uk.co.valroro.helpers.UserHelper
import uk.co.valroro.model.AuthenticationToken
import uk.co.valroro.model.UserState
import uk.co.valroro.subscription.SubscriptionStatusManager

class AppDataClearer {
    lateinit var logoutService: LogoutService
    lateinit var gcmManager: GcmManager
    lateinit var friendsService: FriendsService
    lateinit var userHelper: UserHelper
    lateinit var localDataStorage: LocalDataStorage
    lateinit var googleSignInHelper: GoogleSignInHelper
    lateinit var subscriptionStatusManager: SubscriptionStatusManager

    private val compositeSubscription = CompositeSubscription()

    public fun clearAppDataAndLogout(activity: FragmentActivity) {
        // Local data is cleared whether the server logout succeeds or fails
        compositeSubscription.add(logoutService.asObservable().subscribe { logout(activity) })
        compositeSubscription.add(logoutService.errorObservable().subscribe { logout(activity) })

        // Both listeners are attached before refresh starts, so the request's outcome already has
        // a subscriber when it arrives.
        val id = Installation.getInstallation(activity).id
        logoutService.refresh(id)
    }

    private fun logout(activity: FragmentActivity) {
        // Clearing first unsubscribes both the success and error listeners, so whichever fires
        // first runs the teardown and the other cannot run it a second time for this call.
        compositeSubscription.clear()

        AuthenticationToken.clear(activity)
        UserState.reset()
        friendsService.clearCache()
        userHelper.clear()
        localDataStorage.clear()
        gcmManager.unregister()
        subscriptionStatusManager.reset(0L)

        val discipleApplication = DiscipleApplication.getInstance()
        // Index removal depends on the Google sign-in state, which is checked against the
        // application instance rather than the activity.
        if (googleSignInHelper.isSignedIn(discipleApplication)) {
            FirebaseAppIndex.getInstance().removeAll()
        }

        ProfileNavigator(activity).navigate()
    }

}
