/*
 * Displays a list of groups over a background image that cross-fades into a blurred copy as the
 * list scrolls. onCreate builds the GroupsAdapter from the startup notification counts and chooses
 * a remote or bundled background. onResume subscribes handlers for group results, search results,
 * load errors and notification counts, then triggers a refresh. Group results go into the adapter
 * and then prompt GroupSearchService to update, whose results set the adapter's has-results flag.
 * The hasBackgroundResourceSet flag, set during background setup, decides whether the empty-groups
 * message is shown.
 */
package uk.co.valroro.activity

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.Toast
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_groups.*
import rx.functions.Action1
import uk.co.valroro.adapter.GroupsAdapter
import uk.co.valroro.api.service.GroupSearchService
import uk.co.valroro.api.service.GroupsService
import uk.co.valroro.application.DiscipleApplication
import uk.co.valroro.deeplink.NotificationCountManager
import uk.co.valroro.helpers.BlurHelper
import uk.co.valroro.helpers.DimensionHelper
import uk.co.valroro.helpers.ProfileNavigator
import uk.co.valroro.image.ImageLoadCallback
import uk.co.valroro.image.ImageLoader
import uk.co.valroro.subjects.FmNotificationCountSubject
import uk.co.valroro.model.Group
import uk.co.valroro.model.Groups
import uk.co.valroro.model.Layout
import uk.co.valroro.model.NotificationCountData
import uk.co.valroro.model.PostImage
import uk.co.valroro.network.ConnectivityChecker
import uk.co.valroro.ui.SnackbarHelper
import uk.co.valroro.ui.common.ActionBarSettingsFactory
import uk.co.valroro.ui.common.BaseRecyclerActivity
import uk.co.valroro.view.CroppedImage
import uk.co.valroro.windowcleanerap.R
import retrofit.RetrofitError

class GroupsActvitity : BaseRecyclerActivity() {

    @Inject
    lateinit var groupsService: GroupsService

    @Inject
    lateinit var fmNotificationCountSubject: FmNotificationCountSubject

    @Inject
    lateinit var notificationCountManager: NotificationCountManager

    @Inject
    lateinit var groupSearchService: GroupSearchService

    init {
        DiscipleApplication.component.inject(this)
    }

    /**
     * Null until onCreate runs, so the safe calls on it elsewhere do nothing before then.
     */
    var groupsAdapter: GroupsAdapter? = null

    /**
     * When offline it shows the no-internet snackbar and returns without navigating or reporting
     * the group as opened. Immersive groups get their own screen; every other layout opens the
     * regular group screen.
     */
    val groupListener: GroupsAdapter.GroupListener = object : GroupsAdapter.GroupListener {
        override fun onGroupSelected(group: Group) {
            if (!ConnectivityChecker.isConnectedOrConnecting(this@GroupsActvitity)) {
                SnackbarHelper(this@GroupsActvitity).showNoInternetWarning()
            } else {
                if (group.layout == Layout.IMMERSIVE) {
                    ProfileNavigator(this@GroupsActvitity).openImmersiveGroup(group.key)
                } else {
                    ProfileNavigator(this@GroupsActvitity).openGroup(group.key)
                }
                fmNotificationCountSubject.notifyGroupOpened(group.key)
            }
        }
    }

    init {
        DiscipleApplication.component.inject(this)
    }

    /**
     * Set during background setup in onCreate, before onResume's handlers read it to decide
     * whether to show the empty-groups message.
     */
    var hasBackgroundResourceSet = false

    override fun getLayoutId(): Int = R.layout.fragment_groups

    override fun setupActionBar() {
        applyActionBarSettings(ActionBarSettingsFactory.create(true))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val startupResponse = startupService.startupResponse
        // May be null when there is no startup response; the adapter is built with that null.
        val data = startupResponse?.notificationCountData
        groupsAdapter = GroupsAdapter(stringProvider, groupListener, data)
        recyclerView?.layoutManager = LinearLayoutManager(this)
        recyclerView?.setAdapter(groupsAdapter)
        // The top padding comes from the action bar height through the same DimensionHelper offset
        // used for the blur thresholds, so the first row starts below the bar.
        recyclerView?.setPadding(0, DimensionHelper.dimensionOffset(35, resources.getDimension(R.dimen.action_bar_height).toInt()), 0, 0)
        recyclerView?.addOnScrollListener(onScroll)
        setupBackgroundImage()
    }

    override fun onResume() {
        super.onResume()
        // The handlers are registered before update() is called at the end of onResume, so they
        // are in place when the refreshed results arrive.
        subscribeObservable(groupsService.asObservable(), object : Action1<Any> {
            override fun call(o: Any?) {
                val groups = o as Groups?
                if (groups != null && !groups.groups.isEmpty()) {
                    // A non-empty result hides the empty message, fills the adapter and then
                    // refreshes the search results that depend on it.
                    groups_no_groups.setVisibility(View.GONE)
                    groupsAdapter?.setGroups(groups.groups)
                    groupSearchService.update()
                } else {
                    // With a null or empty result, the empty-groups message is shown only when no
                    // background was set; otherwise it stays hidden.
                    if (!hasBackgroundResourceSet) {
                        groups_no_groups.setVisibility(View.VISIBLE)
                    } else {
                        groups_no_groups.setVisibility(View.GONE)
                    }
                }
            }
        })
        subscribeService(groupSearchService, object : Action1<Any> {
            override fun call(o: Any?) {
                val groups = o as Groups?
                var hasResults = false
                // Search results count as present when the list has at least one entry; null or
                // empty gives false.
                if (groups != null && groups.list.size > 0) {
                    hasResults = true
                }
                groupsAdapter?.setHasResults(hasResults)
            }
        })
        subscribeObservable(groupsService.errorObservable(), object : Action1<Any> {
            override fun call(o: Any?) {
                // Each error item is expected to be a RetrofitError; any other type makes this
                // cast throw.
                val e = o as RetrofitError
                if (ConnectivityChecker.isConnected(this@GroupsActvitity)) {
                    // 503 and 504 both produce the timeout toast; other responses fall back to the
                    // server's reason text when it is non-empty, then to a generic message.
                    // Without a connection the status is not checked.
                    if (e.getResponse()?.getStatus() == 504 || e.getResponse()?.getStatus() == 503) {
                        Toast.makeText(this@GroupsActvitity, "Connection timed out.", Toast.LENGTH_SHORT).show()
                    } else if (e.getResponse()?.getReason() != null && !e.getResponse().getReason().isEmpty()) {
                        Toast.makeText(this@GroupsActvitity, e.getResponse().getReason(), Toast.LENGTH_SHORT).show()
                    } else {
                        Toast.makeText(this@GroupsActvitity, "There was a problem communicating with the server.", Toast.LENGTH_SHORT).show()
                    }
                } else {
                    Toast.makeText(this@GroupsActvitity, "Could not connect to the internet", Toast.LENGTH_SHORT).show()
                }
            }
        })

        subscribeObservable(fmNotificationCountSubject.observeCount(), object : Action1<Any> {
            override fun call(o: Any?) {
                val notification = o as NotificationCountData?
                onNotification(notification);
            }
        })

        // Seeds the badges from the manager's current count, since the count observable may not
        // emit until a change happens.
        groupsService.update()
        updateNewPostBadges()
    }

    fun setupBackgroundImage() {
        val latestConfiguration = configurationService.latestConfiguration
        val magazineImage = latestConfiguration?.magazineImage
        // A configured magazine image sets the flag at once, before the download finishes, and a
        // failed download falls back to the bundled image.
        if (magazineImage != null) {
            hasBackgroundResourceSet = true
            setupRemoteMagazineImage(magazineImage)
        } else {
            setupDefaultMagazineBackground()
        }
    }

    fun setupRemoteMagazineImage(serverMagazineImage: PostImage) {
        ImageLoader.loadImage(serverMagazineImage.getPreferredVersion(this).baseUrl, groups_background as CroppedImage, object : ImageLoadCallback {
            override fun onLoaded(bitmap: Bitmap?) {
                if (bitmap != null) {
                    // The bitmap is shrunk before blurring; with SCALE_FACTOR 0.2 a 1000x500 image
                    // becomes 200x100. Only the blurred view is set here, because ImageLoader
                    // fills the sharp view itself.
                    val scaledBitmap = Bitmap.createScaledBitmap(bitmap, (bitmap.getWidth() * SCALE_FACTOR).toInt(), (bitmap.getHeight() * SCALE_FACTOR).toInt(), false)
                    val blurredBitmap = BlurHelper.blur(getApplicationContext(), scaledBitmap)
                    groups_background_blur.setImageBitmap(blurredBitmap)
                }
            }

            override fun onLoadFailed() {
                setupDefaultMagazineBackground()
            }
        })
    }

    fun setupDefaultMagazineBackground() {
        groups_background.setImageResource(R.drawable.ref_magazine_default_image)
        // The flag is set and the blur applied only when the resource is a BitmapDrawable; for
        // other drawable types the blurred view is left unchanged.
        if (groups_background.getDrawable() is BitmapDrawable) {
            hasBackgroundResourceSet = true
            BlurHelper.blurResource(groups_background_blur, R.drawable.ref_magazine_default_image, this)
        }
    }

    fun updateNewPostBadges() {
        val data = notificationCountManager.getCurrentCount()
        // A null current count is skipped here, unlike onNotification, which passes null straight
        // to the adapter.
        if (data != null) {
            groupsAdapter?.setNotificationCount(data)
        }
    }

    fun onNotification(data: NotificationCountData?) {
        groupsAdapter?.setNotificationCount(data)
    }

    val onScroll: RecyclerView.OnScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            // An empty list has no child at index 0, so the scroll is ignored and the alphas stay
            // as they are.
            val topRow = recyclerView.getLayoutManager()!!.getChildAt(0) ?: return
            applyBlurAndAlpha(topRow.getTop())
        }
    }

    // Cross-fades the sharp and the blurred background depending on how far the first row has scrolled.
    fun applyBlurAndAlpha(pixelPosition: Int) {
        val actionBarHeight = resources.getDimension(R.dimen.action_bar_height).toInt()
        val upperThreshold = DimensionHelper.dimensionOffset(34, actionBarHeight)
        val lowerThreshold = DimensionHelper.dimensionOffset(18, actionBarHeight)

        // Above the upper threshold the sharp image is fully visible and the blur is hidden.
        if (pixelPosition > upperThreshold) {
            groups_background_blur.setAlpha(0f)
            groups_background.setAlpha(1f)
        } else if (pixelPosition > lowerThreshold) {
            // Between the thresholds the blur fades in linearly as the row moves up: with an upper
            // threshold of 300 and a lower one of 200, a top of 250 gives (300 - 250) / 100 = 0.5.
            groups_background_blur.setAlpha((upperThreshold - pixelPosition) / (upperThreshold - lowerThreshold).toFloat())
            groups_background.setAlpha(1f)
        } else if (pixelPosition >= 0) {
            // Between zero and the lower threshold the sharp image is hidden and the blur alpha
            // equals top / lower, so a top of 100 with a lower threshold of 200 gives 0.5. A
            // negative top matches no branch, and both alphas keep their last values.
            groups_background_blur.setAlpha(pixelPosition / lowerThreshold.toFloat())
            groups_background.setAlpha(0f)
        }
    }

    companion object {
        // Downscale applied to the remote background before it is blurred.
        val SCALE_FACTOR = 0.2f
    }
}
