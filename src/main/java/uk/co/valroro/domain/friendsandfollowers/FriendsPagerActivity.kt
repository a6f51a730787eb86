/*
 * Shows three list pages of friends, followers and following for one user, whose id and username
 * arrive as intent extras built by getBundle. onCreate injects the repositories, reads the extras,
 * titles the action bar with the username and subscribes to two view model events: a network-check
 * request and a send-request error. The view model is built lazily by a factory that captures the
 * repositories and userId, so injection and reading the extras must happen before it is first
 * accessed. Each page is a FriendsListFragment given both the shown user's id and the signed-in
 * user's id.
 */
package uk.co.valroro.domain.friendsandfollowers

import android.arch.lifecycle.ViewModelProviders
import android.content.DialogInterface
import android.os.Bundle
import android.support.v4.app.Fragment
import javax.inject.Inject
import uk.co.valroro.disciple.core.repository.account.AccountRepository
import uk.co.valroro.disciple.core.repository.friendrequests.model.value.SendRequestError
import uk.co.valroro.disciple.core.repository.friendrequests.model.value.SendRequestErrorType
import uk.co.valroro.disciple.core.repository.friendsandfollowings.FriendsAndFollowingsRepository
import uk.co.valroro.disciple.core.repository.friendrequests.impl.FriendRequestsRepository
import uk.co.valroro.domain.kernel.provider.VMProvider
import uk.co.valroro.domain.kernel.injection.ComponentInjector
import uk.co.valroro.domain.kernel.injection.FunctionViewModelFactory
import uk.co.valroro.helpers.DialogHelper
import uk.co.valroro.network.ConnectivityChecker
import uk.co.valroro.ui.common.BasePagerActivity
import uk.co.valroro.ui.common.TitleFormatter
import uk.co.valroro.windowcleanerap.R
import java.io.IOException

class FriendsPagerActivity :  BasePagerActivity(), VMProvider<FriendsPagerActivityVM> {
    companion object {
        val USER_ID: String = "user_id"
        val USERNAME: String = "username"
        fun getBundle(userId: Long, username: String): Bundle {
            val args = Bundle()
            args.putLong(USER_ID, userId)
            args.putString(USERNAME, username)
            return args
        }
    }

    @Inject lateinit var accountRepository: AccountRepository
    @Inject lateinit var friendsAndFollowingsRepository: FriendsAndFollowingsRepository
    @Inject lateinit var friendRequestsRepository: FriendRequestsRepository

    /**
     * The factory closure reads userId when it runs, not when it is declared; ViewModelProviders
     * only calls it when no view model is stored for this activity yet, so a recreated activity
     * gets the retained instance.
     */
    private val viewModelLazy: Lazy<FriendsPagerActivityVM> = lazy {
        ViewModelProviders.of(this,
                FunctionViewModelFactory { FriendsPagerActivityVM(accountRepository, friendsAndFollowingsRepository, friendRequestsRepository, userId) }
        ).get(FriendsPagerActivityVM::class.java)  }
    private val viewModelInstance: FriendsPagerActivityVM
        get() = viewModelLazy.value

    private var userId: Long = 0
    private var username: String = ""

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        ComponentInjector.component(this).inject(this)

        // Both extras are required; a missing extras bundle or username throws through the
        // non-null assertions.
        userId = intent.extras!!.getLong(USER_ID)
        username = intent.extras!!.getString(USERNAME)!!
        applyActionBarSettings(TitleFormatter.ActionBarSettingsFactory.withTitle(username))

        // This is the first access of viewModelInstance here, and it comes after userId has been
        // set above.
        viewModelInstance.checkNetworkEvent.observe(this, android.arch.lifecycle.Observer { checkForNetwork()})
        viewModelInstance.sendRequestErrorEvent.observe(this, android.arch.lifecycle.Observer { showErrorDialog(it!!) })
    }

    fun checkForNetwork() {
        if (!ConnectivityChecker.isConnectedOrConnecting(this))
            // Being offline is reported by passing an IOException to the shared exception handler
            // rather than by throwing it.
            exceptionEvents.handle(IOException())
    }

    fun showErrorDialog(error: SendRequestError) {
        val openLandingPage = error.shouldOpenLanding()
        val errorType = error.getMessageCode()
        // NONE shows no dialog; otherwise a button click dismisses the dialog and, only when the
        // error asks for it, also opens the landing page.
        if (errorType != SendRequestErrorType.NONE) {
            DialogHelper.showErrorDialog(this, errorType, DialogInterface.OnClickListener { dialogInterface, _ ->
                if (openLandingPage) {
                    dialogInterface.dismiss()
                    navigator.openLandingPage(false)
                } else {
                    dialogInterface.dismiss() }})
        }
    }

    override fun createFragment(position: Int): Fragment {
        var result: Fragment? = null

        // Positions 0, 1 and 2 map to FRIENDS, FOLLOWERS and FOLLOWING; any other position leaves
        // result null, so the assertion below throws.
        when (position) {
            0 -> result = FriendsListFragment.newInstance(userId, userSession.currentUser!!.id, username, FriendsListType.FRIENDS)
            1 -> result = FriendsListFragment.newInstance(userId, userSession.currentUser!!.id, username, FriendsListType.FOLLOWERS)
            2 -> result = FriendsListFragment.newInstance(userId, userSession.currentUser!!.id, username, FriendsListType.FOLLOWING)
        }

        return result!!
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_pager
    }

    override fun getTabsArrayResourceId(): Int {
        return R.array.friends_and_followings_tabs
    }

    override fun getVM(): FriendsPagerActivityVM {
        return viewModelInstance
    }
}
