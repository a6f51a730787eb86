/*
 * Shows one page of a series of onboarding web pages: a title, a web view loading the page URL and
 * a bottom button, all read from extras that getBundle packs. onCreate copies those extras into
 * fields, fills the views and tries to apply the background colour. When the network reports a
 * connection, pressing the button calls startNextScreen. That opens the page at the next index
 * through ProfileNavigator or, after the last page, the sign-in screen. Each page is a new
 * activity that carries its own index and registration flag forward.
 */
package uk.co.valroro.activity.startup

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView
import javax.inject.Inject
import org.jetbrains.anko.onClick
import uk.co.valroro.activity.BaseActionBarActivity
import uk.co.valroro.activity.webview.WebViewActivity
import uk.co.valroro.application.DiscipleApplication
import uk.co.valroro.disciple.R.id as ViewIds
import uk.co.valroro.helpers.ProfileNavigator
import uk.co.valroro.helpers.navmenu.OnboardingWebview
import uk.co.valroro.logging.Logger2
import uk.co.valroro.network.Network
import uk.co.valroro.ui.SnackbarHelper
import uk.co.valroro.windowcleanerap.R

class OnboardingWebActvity : BaseActionBarActivity() {

    private var title: String? = null
    private var buttonText: String? = null
    private var buttonBgColour: String? = null
    /**
     * -1 marks a missing index; startNextScreen adds one to it, so a page started without this
     * extra leads on to the first configured page.
     */
    private var onboardingIndex: Int = -1
    private var registrationEnabled: Boolean = true
    private var url: String? = null

    @Inject
    lateinit var network: Network

    init {
        // Injection runs at construction, so network is set before onCreate or any button click
        // reads it.
        DiscipleApplication.component.inject(this)
    }

    companion object {
        val TITLE = "title"
        val BUTTON_TEXT = "buttonText"
        val BUTTON_BG_COLOUR = "buttonBgColour"
        val ONBOARDING_INDEX = "onboardingIndex"
        val REGISTRATION_ENABLED = "registrationEnabled"

        /**
         * Builds the extras for showing [onboarding] as the onboarding page at [onboardingIndex].
         */
        fun getBundle(onboarding: OnboardingWebview, onboardingIndex: Int, registrationEnabled: Boolean): Bundle {
            val bundle = Bundle()
            bundle.putString(WebViewActivity.URL, onboarding.webviewUrl)
            bundle.putBoolean(WebViewActivity.SHOW_ACTION_BAR, false)
            bundle.putBoolean(WebViewActivity.SHOW_SHARE_BUTTON, false)
            bundle.putBoolean(WebViewActivity.SHOW_REFRESH_BUTTON, false)
            bundle.putBoolean(WebViewActivity.SHOW_BACK_BUTTON, false)
            bundle.putBoolean(WebViewActivity.IS_ONBOARDING, true)
            bundle.putBoolean(REGISTRATION_ENABLED, registrationEnabled)
            bundle.putString(TITLE, onboarding.titleText)
            bundle.putString(BUTTON_TEXT, onboarding.buttonText)
            bundle.putString(BUTTON_BG_COLOUR, onboarding.bgColour)
            bundle.putInt(ONBOARDING_INDEX, onboardingIndex)
            return bundle
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_welcome_onboardingweb)

        intent.extras?.let { bundle ->
            title = bundle.getString(TITLE, null)
            buttonText = bundle.getString(BUTTON_TEXT, null)
            // getString returns the default when the key is absent or mapped to null, so a page
            // with no bgColour gets black backgrounds.
            buttonBgColour = bundle.getString(BUTTON_BG_COLOUR, "#000000")
            onboardingIndex = bundle.getInt(ONBOARDING_INDEX, -1)
            registrationEnabled = bundle.getBoolean(REGISTRATION_ENABLED, true)
            url = bundle.getString(WebViewActivity.URL, null)
        }

        findViewById<TextView>(ViewIds.webviewTitle).text = title
        findViewById<Button>(ViewIds.webviewBotomButton).text = buttonText
        findViewById<WebView>(ViewIds.webview).apply {
            // Qualified because inside apply a bare url would resolve to the WebView's own getUrl
            // rather than the extra read above.
            loadUrl(this@OnboardingWebActvity.url)
            setLayerType(View.LAYER_TYPE_SOFTWARE, null)

        }

        // Color.parseColor throws IllegalArgumentException for a string it cannot parse; the catch
        // only logs, leaving the layout's backgrounds as they are, so a bad colour never stops the
        // page from showing.
        try {
            val backgroundColor = Color.parseColor(buttonBgColour)
            findViewById<RelativeLayout>(ViewIds.rootView).setBackgroundColor(backgroundColor)
            findViewById<WebView>(ViewIds.webview).setBackgroundColor(backgroundColor)
        } catch (e: IllegalArgumentException) {
            Logger2.log("Provided background color for onboarding background is invalid")
        }

        findViewById<Button>(ViewIds.webviewBotomButton).onClick {
            // Without a connection nothing is started; the user stays on this page and sees the
            // warning.
            if (network.hasConnection()) {
                startNextScreen()
            } else {
                SnackbarHelper(this@OnboardingWebActvity).showNoInternetWarning()
            }

        }
    }

    override fun showLiveStreamBanner(liveNow: Boolean) {
        // No live-stream banner on onboarding pages
    }

    private fun startNextScreen(){
        // With three configured pages, the page at index 1 opens index 2, while the page at index
        // 2 computes 3, which is not below the size 3, so sign-in opens instead; a null list also
        // leads to sign-in.
        val idx = onboardingIndex + 1
        val navigator = ProfileNavigator(this)
        val onboardings = navMenuConfiguration.onboardingWebviews
        val configuration = configurationService.getLatestConfiguration()

        if(onboardings != null && idx < onboardings.size) {
            navigator.openOnboardingWebview(onboardings[idx], idx, registrationEnabled)
        } else {
            navigator.openSignIn(configuration.isLoginUsingMagicLinks)
        }

    }
}
