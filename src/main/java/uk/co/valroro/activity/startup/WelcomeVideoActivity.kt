/*
 * Shows a welcome screen that plays an intro video through a local caching proxy and then leads
 * into onboarding. onCreate installs the player fragment and hands it the intent extras as its
 * arguments. When the stream flag is set, onStart either requests the video once or re-registers a
 * pending cache listener. downloadVideo plays the proxied URL directly when it is already cached;
 * otherwise it starts muted playback to fill the cache and restarts the player once enough has
 * arrived. onStop unregisters the listener so no progress callbacks arrive while the screen is
 * stopped.
 */
package uk.co.valroro.activity.startup

import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import com.danikula.videocache.CacheListener
import com.danikula.videocache.HttpProxyCacheServer
import uk.co.valroro.activity.BaseActionBarActivity
import uk.co.valroro.application.DiscipleApplication
import uk.co.valroro.disciple.backend.service.messaging.AppPreferences
import uk.co.valroro.fragment.ExoPlayerVODFragment
import uk.co.valroro.logging.Logger2
import uk.co.valroro.windowcleanerap.R
import java.io.File

class WelcomeVideoActivity : BaseActionBarActivity() {

  // Percentage of the video that must be cached before pre-buffered playback starts
  private val MIN_BUFFER_PERCENT = 50
  private val backgroundId = R.drawable.ref_welcome_signin_signup_image_background
  /**
   * Assigned in onCreate, which runs before onStart can reach downloadVideo and use it.
   */
  private lateinit var fragment: ExoPlayerVODFragment

  /**
   * Filled by the inject call in onCreate and read only from onStart onward.
   */
  lateinit var cacheProxy: HttpProxyCacheServer

  /**
   * Set on the first streaming onStart, so a later restart re-registers the pending listener
   * instead of starting a second download.
   */
  private var videoRequested = false
  /**
   * Non-null only while waiting for the cache to pass the threshold; the listener clears it once
   * it fires.
   */
  private var cacheListener: CacheListener? = null

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    DiscipleApplication.getComponent().inject(this)

    setContentView(R.layout.fragment_welcome_getstarted_stream_video)

    // Add the video player fragment
    val ft = supportFragmentManager.beginTransaction()

    fragment = ExoPlayerVODFragment()
    fragment.arguments = intent.extras

    ft.replace(android.support.design.R.id.container,
        fragment,
        fragment.javaClass.name)
    ft.commit()

    findViewById<View>(R.id.btn_continue).setOnClickListener {
      onButtonNextClicked()
    }
  }

  override fun showLiveStreamBanner(liveNow: Boolean) {}

  override fun onStart() {
    overridePendingTransition(0, 0)
    super.onStart()
    val extras = intent.extras
    if (extras?.getBoolean(KEY_STREAM, false)!!) {
      findViewById<ImageView>(R.id.welcome_image)?.setImageDrawable(resources?.getDrawable(backgroundId))
      if (!videoRequested) {
        videoRequested = true
        downloadVideo()
      } else {
        // Restores the registration dropped in onStop; if the threshold was already reached the
        // listener is null and nothing happens.
        cacheListener?.let { cacheProxy.registerCacheListener(it, extras?.getString("initialUrl")) }
      }
    }
  }

  override fun onStop() {
    cacheListener?.let { cacheProxy.unregisterCacheListener(it) }
    super.onStop()
  }

  /**
   * Routing order: a non-empty legal onboarding URL goes to the terms screen, then the first
   * onboarding webview if any exist, and otherwise login.
   */
  fun onButtonNextClicked() {
    val appConfig = configurationService.getLatestConfiguration()
    val legal = appConfig.legal
    if (legal != null && legal.onboarding != null &&
        !legal.onboarding.url!!.isEmpty()) {
      navigator.showTermsPolicy(TermsPolicyActivity.LegalType.both, legal, true)
    } else {
      if (navMenuConfiguration.onboardingWebviews!!.size > 0) {
        val conf = navMenuConfiguration.onboardingWebviews!!.get(0)
        navigator.openOnboardingWebview(conf, 0, navMenuConfiguration.registrationEnabled)
      } else {
        navigator.openLogin(appConfig.isLoginUsingMagicLinks)
      }
    }
  }

  /////////////////////////////////////////////////////////////
  /// Pre-Buffering Of Video
  ///////////////////////////////////////////////////////////

  private fun playCachedVideo(proxyUrl: String) {
    fragment.playVideo(Uri.parse(proxyUrl), null)
  }

  /**
   * Replays from the start after the muted warm-up, and unmutes only when the intro-muted
   * preference is off.
   */
  private fun startPrebufferedVideo(muted: Boolean) {
    fragment.restartPlayer()
    if (!muted) {
      fragment.unmute()
    }
  }

  /**
   * Playing through the proxy URL makes the proxy download and cache the video, and muting keeps
   * this warm-up silent.
   */
  private fun startPrecaching(proxyUrl: String) {
    fragment.playVideo(Uri.parse(proxyUrl), null)
    fragment.mute()
  }

  private fun downloadVideo() {
    val extras = intent.extras
    val videoUrl = extras?.getString("initialUrl")
    val proxyUrl = cacheProxy.getProxyUrl(videoUrl)
    val isCached = cacheProxy.isCached(videoUrl)
    val isMuted = AppPreferences.isIntroMuted(this)
    if (isCached) {
      playCachedVideo(proxyUrl)
    } else {
      // Start playback once enough of the video has been cached
      val listener = object : CacheListener {
        override fun onCacheAvailable(cacheFile: File?, url: String?, percentsAvailable: Int) {
          Logger2.debug("XXX", "caching " + percentsAvailable + " " + videoUrl)
          // Strictly greater: with a threshold of 50, a 50% report keeps waiting, while 51% starts
          // playback.
          if (percentsAvailable > MIN_BUFFER_PERCENT) {
            // Unregistering first means the restart happens only once, even though cache progress
            // reports keep coming.
            cacheProxy.unregisterCacheListener(this)
            cacheListener = null
            startPrebufferedVideo(isMuted)
          }
        }
      }
      cacheListener = listener
      cacheProxy.registerCacheListener(listener, videoUrl)
      startPrecaching(proxyUrl)
    }
  }

  companion object {
    val KEY_STREAM = "STREAM"

    /**
     * Builds the extras this activity reads, initialUrl and STREAM, and the whole bundle also
     * becomes the player fragment's arguments.
     */
    fun getBundle(url: String, mode: ExoPlayerVODFragment.ScaleMode, stream: Boolean): Bundle {
      val args = Bundle()
      args.putInt("flags", 7)
      args.putString("initialUrl", url)
      args.putString("playerMode", mode.name)
      args.putBoolean(KEY_STREAM, stream)
      args.putBoolean("hideCloseButton", true)
      return args
    }

  }
}
