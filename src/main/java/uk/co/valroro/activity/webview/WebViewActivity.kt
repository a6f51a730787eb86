/*
 * Hosts a web page in a WebView whose options come from intent extras and whose decisions are made
 * by a WebviewPresenter, with this activity acting as that presenter's view. onCreate injects
 * dependencies, inflates the layout, copies the extras into the presenter and starts it. It then
 * wires WebViewClient and WebChromeClient callbacks back to the presenter and finally asks the
 * presenter to load the page with the authentication provider. The presenter drives the UI back
 * through view methods such as loadAuthenticatedUrl, setProgressValue and the back and forward
 * button setters. A page file input passes through a permission check and a system chooser, and
 * onActivityResult hands the picked URIs to the callback held in uploadMessageArray.
 */
package uk.co.valroro.activity.webview

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.support.v4.app.ActivityCompat
import android.support.v4.content.ContextCompat
import android.support.v7.widget.AppCompatImageButton
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.webkit.CookieManager
import android.webkit.JavascriptInterface
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.Toast
import javax.inject.Provider
import org.jetbrains.anko.onClick
import uk.co.valroro.activity.BaseActionBarActivity
import uk.co.valroro.application.DiscipleApplication
import uk.co.valroro.disciple.R as DiscipleR
import uk.co.valroro.helpers.DimensionHelper
import uk.co.valroro.model.AuthenticationToken
import uk.co.valroro.ui.common.ActionBarSettingsFactory
import uk.co.valroro.ui.common.RequestCode
import uk.co.valroro.windowcleanerap.R

/**
 * Open, so a subclass can override setupPresenter to read more extras and getLayoutId to supply a
 * different page layout.
 */
open class WebViewActivity : BaseActionBarActivity(), WebviewMVPView {

    /**
     * True only between showFullScreen and hideFullScreen; onBackPressed reads it to leave full
     * screen instead of closing the activity.
     */
    private var isFullScreen = false
    private var uploadMessage: ValueCallback<Uri>? = null
    /**
     * Holds the page's pending file-input callback until onActivityResult or a refused permission
     * answers it. It is set back to null after each answer, so the next chooser starts with no
     * leftover callback.
     */
    private var uploadMessageArray: ValueCallback<Array<Uri>>? = null
    private var multipleFiles: Boolean = false
    /**
     * Lateinit: onCreate passes it to presenter.loadPage after the inject call, and reading it
     * before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var authienticationProvider: Provider<AuthenticationToken>
    private var captureUri: String? = null
    /**
     * onActivityResult compares the incoming request code with this value to recognise the
     * chooser's result.
     */
    private val fileChooserRequestCode = 1348
    /**
     * Lateinit: assigned in onCreate before addJavascriptInterface reads it, so that order must
     * stay.
     */
    private lateinit var javascriptInterface: Any


    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
    }

    /**
     * Swaps the closing transition so the screen slides out to the right; 0 means no animation for
     * the activity shown underneath.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(0, R.anim.slide_out_right)
    }

    /**
     * Reads the same keys that getBundle writes. A missing boolean key reads as false, a missing
     * URL as an empty string and a missing share title as null.
     */
    open fun setupPresenter(extras: Bundle) {
        presenter.setAllowSharing(extras.getBoolean(SHOW_SHARING))
        presenter.setUrl(extras.getString(URL_STRING, ""))
        presenter.setShowButtons(extras.getBoolean(SHOW_BUTTONS))
        presenter.setAllowZoom(extras.getBoolean(ALLOW_ZOOM))
        presenter.setExternalLinksInBrowser(extras.getBoolean(EXT_LINKS_IN_BROWSER))
        presenter.setShowLoading(extras.getBoolean(SHOW_LOADING))
        presenter.setShareTitle(extras.getString(SHARE_TITLE))
        presenter.setShowMenu(extras.getBoolean(SHOW_MENU))
    }

    /**
     * Used for a page's custom view, such as a video going full screen. A null view is ignored, so
     * nothing changes and isFullScreen stays false.
     */
    private fun showFullScreen(view: View?) {
        if (view == null) return
        val actionbar = findViewById<View>(DiscipleR.id.actionbar_layout)
        actionbar.visibility = View.GONE
        findViewById<FrameLayout>(DiscipleR.id.full_screen_parent).visibility = View.VISIBLE
        val decorView = window.decorView
        // The HIDE flags remove the status and navigation bars, the LAYOUT flags let content draw
        // beneath them, and IMMERSIVE keeps the bars hidden until the user swipes.
        decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE
        window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION, WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
        // Forces landscape while in full screen; hideFullScreen then sets portrait rather than
        // restoring the orientation the activity had before.
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        findViewById<FrameLayout>(DiscipleR.id.full_screen_parent).addView(view)
        isFullScreen = true
    }

    /**
     * Undoes showFullScreen. It is reached from onHideCustomView and from the back button while
     * isFullScreen is true.
     */
    private fun hideFullScreen() {
        findViewById<View>(DiscipleR.id.actionbar_layout).visibility = View.VISIBLE
        findViewById<FrameLayout>(DiscipleR.id.full_screen_parent).visibility = View.GONE
        // Removing the custom view leaves the container empty, so the next showFullScreen does not
        // stack a second view on top of the old one.
        findViewById<FrameLayout>(DiscipleR.id.full_screen_parent).removeAllViews()
        val decorView = window.decorView
        // Keeps the layout flags but drops HIDE_NAVIGATION, FULLSCREEN and IMMERSIVE, so both
        // system bars come back.
        decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN

        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        isFullScreen = false
    }

    /**
     * In full screen the first back press only leaves full screen; the next one reaches super and
     * closes the activity.
     */
    override fun onBackPressed() {
        if (isFullScreen) {
            hideFullScreen()
            return
        }
        super.onBackPressed()
    }

    /**
     * Built when the activity object is constructed, before onCreate runs, so setupPresenter and
     * start both act on this instance.
     */
    protected var presenter = WebviewPresenter(this, ChatAdapter())

    /**
     * The menu is inflated only when presenter.shouldShowMenu() is true; setupPresenter has
     * already passed it the SHOW_MENU extra by then.
     */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        if (presenter.shouldShowMenu()) {
            menuInflater.inflate(R.menu.menu_web_activity, menu)
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        // Opens the presenter's current URL outside the app; the call still falls through to super
        // so the base class can handle other items.
        if (item != null && item.itemId == R.id.open_in_browser) {
            UrlLauncher.openInBrowser(presenter.getUrl())
        }
        return super.onOptionsItemSelected(item)
    }

    protected override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Must come before anything reads authienticationProvider.
        DiscipleApplication.component.inject(this)

        setContentView(R.layout.activity_main)

        val container = findViewById<FrameLayout>(android.support.design.R.id.container)
        // Inflated into the container with attachToRoot true. Whatever layout getLayoutId returns
        // must contain the webview id for the lookups below to find it.
        LayoutInflater.from(this).inflate(getLayoutId(), container, true)

        val extras = intent.extras
        // Exposed to page scripts as "HtmlViewer"
        javascriptInterface = object : Any() {

            @JavascriptInterface
            fun showHtml(html: String) {
                presenter.onHtmlLoaded(html)
            }
        }
        // With no extras the presenter keeps whatever defaults it was built with.
        if (extras != null) {
            setupPresenter(extras)
        }
        // Starts only after setupPresenter, so the presenter already holds the extras' settings.
        presenter!!.start()

        val client = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                // A null view counts as having no history in either direction.
                presenter.onPageFinished(view?.canGoBack() ?: false, view?.canGoForward() ?: false)
            }

            // Returning true keeps the WebView from loading the URL itself, which leaves that link
            // to the presenter.
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                return presenter.shouldOverrideUrlLoading(url)
            }
        }
        findViewById<WebView>(DiscipleR.id.webview)?.setWebViewClient(client)

        val wcc = object : WebChromeClient() {

            override fun onShowCustomView(view: View?, callback: WebChromeClient.CustomViewCallback?) {
                super.onShowCustomView(view, callback)
                showFullScreen(view)
            }

            override fun onHideCustomView() {
                super.onHideCustomView()
                hideFullScreen()
            }

            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                presenter.onProgressChanged(newProgress)
            }

            @SuppressLint("InlinedApi")
            override fun onShowFileChooser(webView: WebView, filePathCallback: ValueCallback<Array<Uri>>, fileChooserParams: WebChromeClient.FileChooserParams): Boolean {
                if (uploadMessageArray != null) {
                    uploadMessageArray!!.onReceiveValue(null)
                }

                uploadMessageArray = filePathCallback

                // When file_permission returns false it has already asked for permissions. The
                // callback then stays pending until onRequestPermissionsResult either opens the
                // chooser or cancels it.
                if (file_permission()) {
                    val permissionsNeeded = arrayOf("", "", "")

                    if (ContextCompat.checkSelfPermission(this@WebViewActivity, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this@WebViewActivity, android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this@WebViewActivity, permissionsNeeded, RequestCode.WEBVIEW_FILE_LOAD.ordinal)
                    } else if (ContextCompat.checkSelfPermission(this@WebViewActivity, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this@WebViewActivity, arrayOf<String>(), RequestCode.WEBVIEW_FILE_LOAD.ordinal)
                    } else if (ContextCompat.checkSelfPermission(this@WebViewActivity, android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this@WebViewActivity, arrayOf<String>(), RequestCode.WEBVIEW_FILE_LOAD.ordinal)
                    }
                    // Reached when file_permission reported both permissions available, so the
                    // chooser opens at once.
                    launchFileChooser()
                    return true
                } else {
                    return true
                }
            }
        }
        findViewById<WebView>(DiscipleR.id.webview)?.setWebChromeClient(wcc)
        // JavaScript follows the presenter's setting. DOM storage and the database API are always
        // on, for pages that keep state in browser storage.
        findViewById<WebView>(DiscipleR.id.webview)?.settings?.javaScriptEnabled = presenter.isJavaScriptEnabled()
        findViewById<WebView>(DiscipleR.id.webview)?.settings?.domStorageEnabled = true
        findViewById<WebView>(DiscipleR.id.webview)?.settings?.databaseEnabled = true
        if (Build.VERSION.SDK_INT >= 21) {
            // On API 21 and above, compatibility mode lets a secure page load some insecure
            // subresources, such as images, instead of blocking them.
            findViewById<WebView>(DiscipleR.id.webview)?.settings?.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        }
        // Registered before loadPage, so the first page load can already call HtmlViewer.showHtml.
        findViewById<WebView>(DiscipleR.id.webview)?.addJavascriptInterface(javascriptInterface, "HtmlViewer")

        if (Build.VERSION.SDK_INT >= 21){
            if (CookieManager.getInstance().acceptCookie()){
            } else {
                CookieManager.getInstance().setAcceptThirdPartyCookies(findViewById<WebView>(DiscipleR.id.webview),true)
            }
        }

        // Runs last, after the clients and settings are in place, so the first load already uses
        // them.
        presenter.loadPage(authienticationProvider, getString(R.string.linkhost))
        // Shows a close-button action bar when the presenter asks for one, and the web view's own
        // settings otherwise.
        applyActionBarSettings(if (presenter.shouldShowCloseButton()) ActionBarSettingsFactory.create(true) else ActionBarSettingsFactory.forWebView())
    }


    /**
     * On API 23 and above it checks both permissions and, if either is missing, asks for both in
     * one request and returns false. For example, with storage granted and camera denied, it
     * requests both and returns false. Below API 23 it always returns true.
     */
    fun file_permission(): Boolean {
        if (Build.VERSION.SDK_INT >= 23) {
            val write = ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
            val camera = ContextCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA)
            if (write != PackageManager.PERMISSION_GRANTED || camera != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, arrayOf(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.CAMERA), RequestCode.WEBVIEW_FILE_LOAD.ordinal)
                return false
            }
            return true
        } else {
            return true
        }
    }

    // The page's file input waits for the answer: granted opens the chooser, refused cancels it.
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Reacts only to its own request code and only while a file callback is pending. An empty
        // grantResults, as from an interrupted request, counts as refusal.
        if (requestCode == RequestCode.WEBVIEW_FILE_LOAD.ordinal && uploadMessageArray != null) {
            if (grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
                launchFileChooser()
            } else {
                uploadMessageArray!!.onReceiveValue(null)
                uploadMessageArray = null
            }
        }
    }

    /**
     * Wraps an ACTION_GET_CONTENT intent for openable files of any MIME type in a system chooser.
     * The result comes back to onActivityResult under fileChooserRequestCode.
     */
    fun launchFileChooser() {
        var i = Intent(Intent.ACTION_GET_CONTENT)
        i.addCategory(Intent.CATEGORY_OPENABLE)
        i.type = "*/*"
        // Multi-select is requested only when multipleFiles is true.
        if (multipleFiles)
            i.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)

        val fileChooserIntent = i
        val cameraIntents = arrayOf<Parcelable>()

        i = Intent(Intent.ACTION_CHOOSER)
        i.putExtra(Intent.EXTRA_INTENT, fileChooserIntent)
        i.putExtra(Intent.EXTRA_TITLE, "File Chooser")
        // An empty initial-intents array adds no entries to the chooser beyond the content
        // pickers.
        i.putExtra(Intent.EXTRA_INITIAL_INTENTS, cameraIntents)
        startActivityForResult(i, fileChooserRequestCode)

    }

    fun onPermissionResultCallback() {
        launchFileChooser()
    }

    /**
     * Releases the presenter after the base class has torn down.
     */
    override fun onDestroy() {
        super.onDestroy()
        presenter.destroy()
    }

    override fun loadAuthenticatedUrl(url: String) {
        // Posted to the UI thread because WebView may only be touched there, while this method may
        // be called from elsewhere.
        runOnUiThread(object : Runnable {
            override fun run() {
                // Skips the load if the activity is already closing.
                if (isFinishing) {
                    return
                }
                // Sends the presenter's headers along with the request.
                loadUrl(url, presenter.headers())
            }
        })
    }

    override fun setWebcontrolsVisibility(visible: Boolean) {
        if (visible) {
            findViewById<LinearLayout>(DiscipleR.id.webcontrols)?.visibility = View.VISIBLE
        } else {
            // GONE also removes the bar's space from the layout.
            findViewById<LinearLayout>(DiscipleR.id.webcontrols)?.visibility = View.GONE
        }
    }

    override fun setBackButton(enabled: Boolean) {
        if (enabled) {
            findViewById<AppCompatImageButton>(DiscipleR.id.webcontrol_back)?.alpha = 1.0f
            // Only the enabled branch sets the click listener; the disabled branch just dims the
            // button to 30% opacity.
            findViewById<AppCompatImageButton>(DiscipleR.id.webcontrol_back)?.onClick {
                findViewById<WebView>(DiscipleR.id.webview).goBack()
            }
        } else {
            findViewById<AppCompatImageButton>(DiscipleR.id.webcontrol_back)?.alpha = 0.3f
        }
    }

    override fun setFwdButton(enabled: Boolean) {
        if (enabled) {
            findViewById<AppCompatImageButton>(DiscipleR.id.webcontrol_forward)?.alpha = 1.0f
            findViewById<AppCompatImageButton>(DiscipleR.id.webcontrol_forward)?.onClick {
                findViewById<WebView>(DiscipleR.id.webview).goForward()
            }
        } else {
            findViewById<AppCompatImageButton>(DiscipleR.id.webcontrol_forward)?.alpha = 0.3f
        }
    }

    override fun setZoom(enable: Boolean) {
        // Turns the WebView's built-in pinch and zoom controls on or off.
        findViewById<WebView>(DiscipleR.id.webview).settings.builtInZoomControls = enable
    }

    override fun setShareIndicatorVisibility(visible: Boolean) {
        if (visible) {
            findViewById<AppCompatImageButton>(DiscipleR.id.webcontrol_more)?.visibility = View.VISIBLE
        } else {
            findViewById<AppCompatImageButton>(DiscipleR.id.webcontrol_more)?.visibility = View.GONE
        }
    }

    override fun clearWebHistory() {
        findViewById<WebView>(DiscipleR.id.webview)?.clearHistory()
    }

    override fun launchChooser(uriString: String) {
        // ACTION_SENDTO with the given URI, such as a mailto address, shown in a chooser titled
        // with the contact_us_subject string.
        val emailIntent = Intent(Intent.ACTION_SENDTO, Uri.parse(uriString))
        startActivity(Intent.createChooser(emailIntent, resources.getString(R.string.contact_us_subject)))
    }

    override fun launchDialIntent(uri: Uri) {
        // With no phone app on the device the link does nothing.
        try {
            // ACTION_DIAL only opens the dialer with the number filled in; it does not place the
            // call.
            startActivity(Intent(Intent.ACTION_DIAL, uri))
        } catch (e: ActivityNotFoundException) {
        }
    }

    override fun launchExternalBrowser(url: String?) {
        // A null URL is ignored.
        if (url != null) {
            val intent = Intent(android.content.Intent.ACTION_VIEW, Uri.parse(url))
            startActivity(intent)
        }
    }

    /**
     * Scales the bar to a 100 dp maximum. For example, if dpToPx(100) returns 300, a progress of
     * 40 gives 300 / 100 × 40 = 120 px wide.
     */
    override fun setProgressValue(newProgress: Int) {
        val progress = findViewById<View>(DiscipleR.id.webview_progress)
        if (progress != null) {
            val width = DimensionHelper.dpToPx(100)
            progress.visibility = View.VISIBLE
            val ppx = Math.round(width.toFloat() / 100 * newProgress).toInt()
            val lp = progress.layoutParams
            lp.width = ppx
            lp.height = 1
            // At 100 the height drops to 0, which hides the bar while its visibility stays
            // VISIBLE.
            if (newProgress == 100) {
                lp.height = 0
            }
            progress.layoutParams = lp
        }
    }

    override fun loadUrl(url: String) {
        findViewById<WebView>(DiscipleR.id.webview)?.loadUrl(url)
    }

    /**
     * Overload that sends extra HTTP headers with the request.
     */
    override fun loadUrl(url: String, headers: Map<String, String>) {
        findViewById<WebView>(DiscipleR.id.webview)?.loadUrl(url, headers)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)

        // From API 21 on, the page's callback takes an array of URIs; below that, uploadMessage
        // takes a single URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            var results: Array<Uri>? = null

            // results stays null unless the result is OK and the request code is the chooser's.
            // Either way, the pending callback is answered and cleared at the end.
            if (resultCode == Activity.RESULT_OK) {
                if (requestCode == fileChooserRequestCode) {
                    if (null == uploadMessageArray)
                        return
                    // A single picked item arrives in data and becomes a one-element array.
                    if (null != intent && null != intent.data) {
                        val dataString = intent.dataString
                        Toast.makeText(this, "FILE:" + dataString, Toast.LENGTH_SHORT).show()
                        if (dataString != null) {
                            results = arrayOf(Uri.parse(dataString))
                        } else {
                            if (multipleFiles) {
                                if (null != intent.clipData) {
                                    val count = intent.clipData.itemCount
                                    var currentItem = 0
                                    // Each slot is filled first and then overwritten with the clip
                                    // item's URI in the loop.
                                    results = Array(count) { Uri.parse("") }
                                    while (currentItem < count) {
                                        val item = intent.clipData.getItemAt(currentItem)
                                        results[currentItem] = item.uri
                                        currentItem += 1;
                                    }
                                }
                            }
                        }
                    } else {
                        // With no data in the intent, captureUri is used when it has been set.
                        if (captureUri != null){
                            results = arrayOf(Uri.parse(captureUri))
                        }
                    }
                }
            }
            uploadMessageArray?.onReceiveValue(results)
            uploadMessageArray = null
        } else {
            // A cancelled pick, or an intent with no data, answers the callback with null.
            if (requestCode == fileChooserRequestCode) {
                if (null == uploadMessage) return
                var result: Uri? = null

                if (intent != null) {
                    if (resultCode == Activity.RESULT_OK) {
                        result = intent.data
                    }

                }
                uploadMessage?.onReceiveValue(result)
                uploadMessage = null
            }
        }
    }

    /**
     * Default page layout; subclasses override it to inflate a different layout into the
     * container.
     */
    open fun getLayoutId(): Int {
        return R.layout.fragment_webview
    }

    /**
     * Several names are aliases of one key, so either name reads the same extra. For example,
     * SHOW_TOOLBAR and SHOW_BUTTONS both resolve to "show_buttons".
     */
    companion object {

        val URL_STRING = "url"
        val SHOW_BUTTONS = "show_buttons"
        val ALLOW_ZOOM = "allow_zoom"
        val SHOW_SHARING = "show_sharing"
        val EXT_LINKS_IN_BROWSER = "ext_links_in_browser"
        val SHOW_LOADING = "show_loading"
        val SHARE_TITLE = "share_title"
        val SHOW_MENU = "show_menu"
        val URL = URL_STRING
        val SHOW_TOOLBAR = SHOW_BUTTONS
        val SHOW_SHARE = SHOW_SHARING
        val SHOW_SHARE_BUTTON = SHOW_SHARING
        val SHOW_OPEN_IN_BROWSER = SHOW_MENU
        val OPEN_LINKS_EXTERNALLY = EXT_LINKS_IN_BROWSER
        /**
         * setupPresenter in this class reads none of the keys from here to IS_ONBOARDING.
         */
        val SHOW_CLOSE_BUTTON = "show_close_button"
        val SHOW_ACTION_BAR = "show_action_bar"
        val SHOW_BACK_BUTTON = "show_back_button"
        val SHOW_REFRESH = "show_refresh"
        val SHOW_REFRESH_BUTTON = SHOW_REFRESH
        val HIDE_NAVIGATION = "hide_navigation"
        val IS_ONBOARDING = "is_onboarding"

        /**
         * Writes exactly the eight keys that setupPresenter reads, so a bundle built here sets
         * every presenter option. A null shareTitle is stored as null.
         */
        fun getBundle(url: String, showButtons: Boolean, allowZoom: Boolean, allowSharing: Boolean, externalLinksInBrowser: Boolean, showLoading: Boolean, shareTitle: String?, showMenu: Boolean): Bundle {
            val b = Bundle()
            b.putString(URL_STRING, url)
            b.putBoolean(SHOW_BUTTONS, showButtons)
            b.putBoolean(ALLOW_ZOOM, allowZoom)
            b.putBoolean(SHOW_SHARING, allowSharing)
            b.putBoolean(EXT_LINKS_IN_BROWSER, externalLinksInBrowser)
            b.putBoolean(SHOW_LOADING, showLoading)
            b.putString(SHARE_TITLE, shareTitle)
            b.putBoolean(SHOW_MENU, showMenu)
            return b
        }
    }
}
