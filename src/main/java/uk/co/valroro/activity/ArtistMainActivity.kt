/*
 * Artist home screen offering two actions: going live and posting to a wall. onCreate builds the
 * layout, shows or hides the stream button from the current user, and wires both clicks. goLive
 * checks connectivity, shows a progress dialog while the live stream is initialised off the main
 * thread, then starts the broadcast screen with STREAM_REQUEST. onActivityResult reacts to the
 * results of posting and streaming, keyed by RequestCode ordinals.
 */
package uk.co.valroro.activity

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import butterknife.ButterKnife
import kotlinx.android.synthetic.main.activity_artist_main.*
import kotlinx.android.synthetic.main.activity_main.*
import org.jetbrains.anko.onClick
import uk.co.valroro.application.DiscipleApplication
import uk.co.valroro.disciple.core.repository.ChatRepository
import uk.co.valroro.disciple.core.repository.LiveStreamRepository
import uk.co.valroro.dialog.SimpleProgressDialog
import uk.co.valroro.domain.livechat.ArtistBroadcastActivity
import uk.co.valroro.helpers.ProfileNavigator
import uk.co.valroro.network.ConnectivityChecker
import uk.co.valroro.ui.SnackbarHelper
import uk.co.valroro.ui.common.NavigationType
import uk.co.valroro.ui.common.RequestCode
import uk.co.valroro.ui.common.TitleFormatter
import uk.co.valroro.windowcleanerap.R

class ArtistMainActivity : BaseActionBarActivity() {
    /**
     * lateinit, so reading it before assignment throws.
     */
    lateinit var chatRepository: ChatRepository<Any>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DiscipleApplication.fromContext(this)
        setContentView(R.layout.activity_main)

        // Must follow setContentView: container is a view of activity_main, so the artist layout
        // is attached inside it.
        LayoutInflater.from(this).inflate(R.layout.activity_artist_main, container, true)
        ButterKnife.bind(this)
        DiscipleApplication.getComponent().inject(this)

        val streamLive: RelativeLayout = artist_stream_live
        val user = userSession.getCurrentUser()
        // A null user gives a null flag, which showHide treats as hidden and disabled.
        showHide(streamLive, user?.canStream())

        val post: RelativeLayout = artist_post
        showHide(post, true)

        artist_stream_live.onClick {
            goLive(this, liveStreamRepository)
        }

        artist_post.onClick {
            // The !! throws if there is no current user or the user has no list.
            val groupsUserCanPostTo = userSession.getCurrentUser()?.groupsUserCanPostTo!!
            val artistWallId = navMenuConfiguration.artistWallSection?.wallId
            // If the list is non-empty and lacks the wall id, the first group is used; for
            // example, groups [a, b] without the wall id give a. Otherwise the wall id is used,
            // which may be null.
            val groupIdToPost = if (!groupsUserCanPostTo.contains(artistWallId) && groupsUserCanPostTo.size > 0) {
                groupsUserCanPostTo[0]
            } else {
                artistWallId
            }
            ProfileNavigator.openWall(navigator, groupIdToPost)
        }
    }

    private fun showHide(view: View, show: Boolean?) {
        // INVISIBLE keeps the view's layout space, unlike GONE; only an explicit true shows it.
        view.visibility = if (show == true) View.VISIBLE else View.INVISIBLE
        view.isEnabled = show == true
    }

    override fun onResume() {
        super.onResume()
        val titleFormatter = TitleFormatter.ActionBarSettingsFactory.create(false)
        // BACK is the default; a navigation extra, if present, overrides it next.
        titleFormatter.setNavigationType(NavigationType.BACK)
        // The start opens it as the task's first screen, with the menu (ProfileNavigator.startMain).
        intent.getStringExtra(ProfileNavigator.EXTRA_NAVIGATION)?.let { titleFormatter.setNavigationType(NavigationType.valueOf(it)) }
        applyActionBarSettings(titleFormatter)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Request codes are enum ordinals, matching how screens are started elsewhere.
        if (requestCode == RequestCode.JUST_CREATED_NEW_POST.ordinal) {
            when (resultCode) {
                // result codes of a successfully created post
                -6, -5 ->
                    SnackbarHelper(this).showOkMessage("Post successful")
            }
        }

        // Matches the STREAM_REQUEST start in goLive when the broadcast screen returns result 2.
        if (requestCode == RequestCode.STREAM_REQUEST.ordinal && resultCode == ArtistMainActivity.streamForciblyStoppedResult) {
            AlertDialog.Builder(this)
                    .setTitle("Poor network connection")
                    .setMessage("Stream ended due to poor network connection")
                    .setPositiveButton("OK", null)
                    .show()
        }
    }

    companion object {
        val streamForciblyStoppedResult: Int = 2
        /**
         * Lives in the companion, so it is shared by every caller of goLive; reset at each call
         * and set once a result arrives.
         */
        private var hasObserved = false

        fun goLive(activity: BaseActionBarActivity, liveStreamRepository: LiveStreamRepository) {
            hasObserved = false
            // Returns before the dialog is created, so no dialog is left to dismiss.
            if (!ConnectivityChecker.isConnectedOrConnecting(activity)) {
                SnackbarHelper(activity).showMessage("Can't Live Stream without connection")
                return
            }

            val dialog = SimpleProgressDialog.newInstance(false)
            dialog.show(activity.supportFragmentManager, "progress")

            // Initialisation runs on the io scheduler; the result is delivered on the main thread,
            // where the dialogs and activity start are handled.
            liveStreamRepository.initLiveStream()
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .subscribe { result ->
                        dialog.dismiss()
                        hasObserved = true

                        // The first lambda handles the error case with an alert, the second the
                        // success case.
                        result.fold(
                                { basicError ->
                                    AlertDialog.Builder(activity)
                                            .setMessage(basicError.error)
                                            .setPositiveButton("OK", null)
                                            .show()
                                },
                                {
                                    // The result comes back to this activity's onActivityResult
                                    // under the STREAM_REQUEST ordinal.
                                    activity.startActivityForResult(Intent(activity, ArtistBroadcastActivity::class.java), RequestCode.STREAM_REQUEST.ordinal)
                                }
                        )
                    }
        }
    }
}
