/*
 * Shows a group's recent posts as full-screen pages that draw under the status bar. onCreate reads
 * the group key and builds an adapter whose callbacks call refresh and nextPage. onResume
 * subscribes to the posts service's result and error streams, attaches the page listener and
 * requests posts. Depending on isLoadingMore, each result either replaces the adapter's posts or
 * is appended to them.
 */
package uk.co.valroro.activity

import android.content.Intent
import android.os.Bundle
import android.support.v4.view.ViewPager
import android.view.View
import android.view.WindowManager
import android.widget.RelativeLayout
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_immersive.*
import retrofit.RetrofitError
import rx.functions.Action1
import uk.co.valroro.adapter.image.ImmersiveWallPagerAdapter
import uk.co.valroro.analytics.FeedType
import uk.co.valroro.api.request.RecentPostsParams
import uk.co.valroro.api.service.ImmersivePostsService
import uk.co.valroro.application.DiscipleApplication
import uk.co.valroro.deeplink.pn.PnManager
import uk.co.valroro.helpers.DialogHelper
import uk.co.valroro.model.Posts
import uk.co.valroro.ui.common.ActionBarSettingsFactory
import uk.co.valroro.windowcleanerap.R

class WallPagerImmersiveActivity : BaseActionBarActivity(), SwipeRightListener {

  @Inject lateinit var postsService: ImmersivePostsService

  @Inject lateinit var pnManager: PnManager

  private lateinit var adapter: ImmersiveWallPagerAdapter

  var isLoadingMore: Boolean = false

  lateinit var groupKey: String

  private var previousScrollPosition: Int = 1

  companion object {

    val ARG_GROUP_KEY = "ARG_GROUP"

    /**
     * Builds the extras that readArgs reads back under ARG_GROUP_KEY.
     */
    fun getBundle(groupKey: String?): Bundle {
      val bundle = Bundle()
      bundle.putString(ARG_GROUP_KEY, groupKey)
      return bundle
    }
  }

  private fun readArgs() {
    intent?.extras?.let { args ->
      groupKey = args.getString(ARG_GROUP_KEY)
    }
  }

  override fun onNewIntent(intent: Intent?) {
    super.onNewIntent(intent)
    // Replacing the stored intent first makes readArgs read the new extras instead of the launch
    // ones.
    setIntent(intent)
    readArgs()
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    window.setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
    setContentView(R.layout.activity_immersive)
    DiscipleApplication.component.inject(this)
    adapter = ImmersiveWallPagerAdapter(subscriptionManager, {
      refresh()
    }, {
      nextPage()
    }, this)
    adapter.setup()
    readArgs()
    // Keeps two pages alive on each side of the current one.
    viewPager.offscreenPageLimit = 2
    viewPager.adapter = adapter

    val actionbarView: View = findViewById(R.id.actionbar_layout)
    // Pushes the action bar down by the status bar height, since the window draws beneath the
    // status bar.
    actionbarView.layoutParams.let { llp ->
      (llp as RelativeLayout.LayoutParams).topMargin = getStatusBarHeight()
      actionbarView.setBackgroundColor(resources.getColor(R.color.fixed_color_transparent))
    }
    applyActionBarSettings(ActionBarSettingsFactory.create())
  }

  fun getStatusBarHeight(): Int {
    // getIdentifier returns 0 when the dimension is absent, so the height then falls back to 0.
    val resourceId: Int = resources.getIdentifier("status_bar_height", "dimen", "android");
    var result = 0
    if (resourceId > 0) {
      result = resources.getDimensionPixelSize(resourceId)
    }
    return result;
  }

  fun toggleLoading(enabled: Boolean) {
    // Passing false shows the overlay and passing true hides it; refresh passes false and a result
    // passes true.
    loading_overlay.visibility = if (enabled) View.GONE else View.VISIBLE
  }

  override fun onResume() {
    super.onResume()
    subscribeObservable(postsService.asObservable(),
        Action1<Posts> {
          if (it.posts.size == 0) {
            return@Action1
          }
          // This is true when the first fetched post differs from the first post shown, meaning
          // newer posts arrived at the head.
          val isMoreRecentPosts = it.posts[0] != null && adapter.posts.size > 0 && adapter.getItem(0).id != it.posts[0].id
          if (isLoadingMore) {
            adapter.appendPosts(it.posts)
          } else {
            adapter.setPosts(it.posts)
            if (!isMoreRecentPosts) {
              // With the same head, only the visible page is refreshed and the position is kept.
              adapter.refreshAt(viewPager.currentItem)
            } else {
              // Page listeners are removed while the adapter is reattached to rebuild the pages,
              // and are added back in a posted runnable after that.
              viewPager?.clearOnPageChangeListeners()
              viewPager?.adapter = adapter
              viewPager?.post {
                viewPager?.addOnPageChangeListener(viewPagerListener)
              }
            }
          }
          adapter.notifyChanged()
          toggleLoading(true)
          // It is cleared only after the result is applied, so the check above could choose
          // between append and replace.
          isLoadingMore = false
        })

    // A failed further page only ends the load; any other failure means the group can't be shown.
    subscribeObservable(postsService.errorObservable(), Action1<RetrofitError> { error -> if (isLoadingMore) isLoadingMore = false else showNoGroupDialog() })

    // Clearing first keeps repeated resumes from registering the listener twice.
    viewPager?.clearOnPageChangeListeners()
    viewPager?.addOnPageChangeListener(viewPagerListener)
    refresh()
  }

  fun showNoGroupDialog() {
    DialogHelper.show(this
    ) { finish() }
  }

  //####
  // helper methods
  //####

  fun refresh() {
    toggleLoading(false)
    // Asks for enough posts to cover the current page plus five; for example, on page 3 it
    // requests 8.
    val page = viewPager.currentItem + 5
    postsService.refresh(RecentPostsParams(
        groupKey = groupKey,
        takeCount = page))
    // Reset to 1 so that a single at-rest callback on page 0 does not close the drawer.
    previousScrollPosition = 1
  }

  fun nextPage() {
    // Only one further page is fetched at a time.
    if (isLoadingMore) {
      return
    }

    if (postsService.hasNextPage()) {
      // Set before the request so the result handler appends instead of replacing.
      isLoadingMore = true
      postsService.nextPage()
    }
  }

  override fun onSwipeRight() {
    viewPager.setCurrentItem(viewPager.currentItem + 1, true)
  }

  override fun onBackPressed() {
    // The adapter gets the first chance to consume back for the current page.
    if (!adapter.handleBack(viewPager.currentItem)) {
      super.onBackPressed()
    }
  }

  var viewPagerListener: ViewPager.OnPageChangeListener = object : ViewPager.OnPageChangeListener {
    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onPageSelected(position: Int) {
      val post = adapter.getItem(position)
      // Logs each selected post as a group feed view under groupKey.
      DiscipleApplication.getInstance().analyticsEvents.postFeedView(post.id.toString(), FeedType.group, groupKey)
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
      // Two consecutive callbacks at rest on page 0 with zero offset close the navigation drawer.
      if (position == 0 && positionOffset == 0f && positionOffsetPixels == 0 && previousScrollPosition == positionOffsetPixels) {
        getNavigationDrawer()?.closeDrawer()
      }
      previousScrollPosition = positionOffsetPixels
    }
  }
}
