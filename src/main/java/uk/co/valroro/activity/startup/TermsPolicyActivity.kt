/*
 * Shows one legal document in a WebView, with a bottom button that either goes back or records the
 * user's agreement. onCreate reads the extras that getBundle builds and uses LegalType to pick the
 * page to load. When the user agrees, checkNetwork builds a request holding the matching document
 * versions. It sends that request when a saved token exists and otherwise moves straight on. The
 * subscriptions made in onResume chain the legal-document response into a user-account refresh,
 * and that result leads to continueNext, which either carries on the startup flow or closes the
 * screen.
 */
package uk.co.valroro.activity.startup

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.MailTo
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView
import javax.inject.Inject
import uk.co.valroro.activity.BaseActionBarActivity
import uk.co.valroro.activity.webview.WebViewActivity
import uk.co.valroro.api.request.LegalDocumentUpdateRequest
import uk.co.valroro.api.service.LegalDocumentsService
import uk.co.valroro.api.service.UserAccountService
import uk.co.valroro.application.DiscipleApplication
import uk.co.valroro.disciple.R.id as ViewIds
import uk.co.valroro.helpers.ProfileNavigator
import uk.co.valroro.logging.Logger
import uk.co.valroro.model.AuthenticationToken
import uk.co.valroro.model.Legal
import uk.co.valroro.network.Network
import uk.co.valroro.ui.SnackbarHelper
import uk.co.valroro.windowcleanerap.R

class TermsPolicyActivity : BaseActionBarActivity() {
    /**
     * tc loads the terms page and reports only the terms version, pp does the same for the privacy
     * policy, and both loads the onboarding page and reports both versions.
     */
    enum class LegalType {
        tc, pp, both
    }

    @Inject
    lateinit var legalDocumentsService: LegalDocumentsService

    @Inject
    lateinit var userAccountService: UserAccountService

    @Inject
    lateinit var network: Network

    /**
     * Set only after the server accepts the agreement, so that user-account events this screen did
     * not ask for never move it on. Any user-account response or error clears it.
     */
    private var waitForUserAccount = false
    /**
     * Decides where continueNext goes and how the back button behaves.
     */
    private var startup = false
    private var showAgreeButton = true
    private var allowBackButton: Boolean? = true
    private var urlData: String? = null
    private var legal: Legal? = null
    private var legalType:LegalType=LegalType.both

    init {
        DiscipleApplication.component.inject(this)
    }

    override fun onResume() {
        super.onResume()
        // A successful report does not leave the screen yet: it asks for the user account first,
        // and that response's subscriber calls continueNext.
        subscribeObservable(legalDocumentsService.asObservable()) { response ->
            Logger.log("Server notified $response")
            waitForUserAccount = true
            userAccountService.update()
        }

        // A failed report still moves on, so the user is not left on this screen.
        subscribeObservable(legalDocumentsService.errorObservable()) { error ->
            Logger.log("Error reporting legal docs to server $error")
            continueNext()
        }

        // Only a response that comes while waitForUserAccount is set advances the screen. The flag
        // is reset in every case.
        subscribeObservable(userAccountService.asObservable()) { user ->
            if (waitForUserAccount) {
                continueNext()
            }
            waitForUserAccount = false
        }

        subscribeObservable(userAccountService.errorObservable()) { error ->
            if (waitForUserAccount) {
                continueNext()
            }
            waitForUserAccount = false
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DiscipleApplication.getComponent().inject(this)
        setContentView(R.layout.activity_welcome_onboardingweb)

        // The !! means the activity must be started with extras, as getBundle provides. A missing
        // LEGAL_TYPE also fails at the cast below, because LegalType is not nullable.
        startup = intent.extras!!.getBoolean(STARTUP, false)
        showAgreeButton = intent.extras!!.getBoolean(SHOWAGREEBUTTON, true)
        legal = intent.extras?.getParcelable(AGREED_LEGAL)
        legalType = intent.extras?.getSerializable(LEGAL_TYPE) as LegalType
        // If legal is null, or it lacks the chosen document, urlData stays null, so nothing useful
        // loads.
        when(legalType){
            TermsPolicyActivity.LegalType.tc->urlData=legal?.getTermsConditions()?.getUrl()
            TermsPolicyActivity.LegalType.pp->urlData=legal?.getPrivacyPolicy()?.getUrl()
            TermsPolicyActivity.LegalType.both->urlData=legal?.getOnboarding()?.getUrl()

        }

        findViewById<TextView>(ViewIds.webviewTitle).visibility = View.GONE
        // In read-only mode the button only goes back and never reports agreement.
        if (!showAgreeButton) {
            findViewById<Button>(ViewIds.webviewBotomButton).text =
                    getString(R.string.go_back)
            findViewById<Button>(ViewIds.webviewBotomButton).setOnClickListener({ onBackPressed() })
        } else {
            findViewById<Button>(ViewIds.webviewBotomButton).text =
                    getString(R.string.i_agree)
            findViewById<Button>(ViewIds.webviewBotomButton).setOnClickListener({
                checkNetwork()
            })
        }
        val color = resources.getColor(R.color.ref_tc_pp_background)
        findViewById<WebView>(ViewIds.webview).setBackgroundColor(color)
        findViewById<RelativeLayout>(ViewIds.rootView).setBackgroundColor(color)
        // Passing the activity lets the client open an email app from mailto links.
        findViewById<WebView>(ViewIds.webview).webViewClient = MyClient(this)

        findViewById<WebView>(ViewIds.webview).setLayerType(View.LAYER_TYPE_SOFTWARE, null)

        findViewById<WebView>(ViewIds.webview).loadUrl(urlData)
    }

    /**
     * Outside startup, with the agree button shown, back goes to the home screen instead of the
     * previous one. At startup or in read-only mode it behaves as usual.
     */
    override fun onBackPressed() {
        if (!startup && showAgreeButton) {
            DiscipleApplication.getInstance().goToHome()
        } else {
            super.onBackPressed()
        }
    }

    private fun checkNetwork() {
        // When offline, nothing is sent and the user stays here to try again.
        if (!network.hasConnection()) {
            SnackbarHelper(this).showNoInternetWarning()
            return
        }
        val legalDocumentUpdateRequest: LegalDocumentUpdateRequest
        val c_version = legal?.getTermsConditions()?.getVersion()
        val pp_version = legal?.getPrivacyPolicy()?.getVersion()
        // For example, tc with terms version 3 gives termsCondVersion 3 and privacyPolicyVersion
        // null, so only the document shown is reported.
        when (legalType) {
            LegalType.tc -> legalDocumentUpdateRequest = LegalDocumentUpdateRequest(privacyPolicyVersion = null, termsCondVersion = c_version)
            LegalType.pp -> legalDocumentUpdateRequest = LegalDocumentUpdateRequest(privacyPolicyVersion = pp_version, termsCondVersion = null)
            LegalType.both -> legalDocumentUpdateRequest = LegalDocumentUpdateRequest(privacyPolicyVersion = pp_version, termsCondVersion = c_version)
        }
        // Only report the agreement to the server when there is a session to report it for
        if (AuthenticationToken.load(this) != null)
            legalDocumentsService.update(legalDocumentUpdateRequest)
        else
            continueNext()
    }

    /**
     * At startup, if there are onboarding webviews, the first one opens at index 0. Otherwise
     * login opens, using the magic-link setting from the latest configuration. Outside startup,
     * finish returns to the caller.
     */
    private fun continueNext() {
        if (startup) {
            val configService = configurationService
            val config = configService.latestConfiguration
            val onboardingWebView = navMenuConfiguration.onboardingWebviews
            if (onboardingWebView != null && onboardingWebView.size > 0) {
                val the_data = onboardingWebView[0]
                ProfileNavigator(this).openOnboardingWebview(the_data, 0, navMenuConfiguration.registrationEnabled)
            } else {
                ProfileNavigator(this).openLogin(config.isLoginUsingMagicLinks)
            }
        } else finish()
    }

    override fun showLiveStreamBanner(liveNow: Boolean) {
    }

    class MyClient(val context: Activity) : WebViewClient() {
        /**
         * A mailto link opens an email composer, and returning true stops the WebView from loading
         * it. Any other URL gets the default handling.
         */
        override fun shouldOverrideUrlLoading(view: WebView?, url: String): Boolean {
            if (url.startsWith("mailto:")) {
                val mt = MailTo.parse(url)
                // Only the recipient from the link is passed on, with an empty subject.
                composeEmail(arrayOf(mt.to), "")
            } else {
                return super.shouldOverrideUrlLoading(view, url)
            }
            return true
        }

        private fun composeEmail(addresses: Array<String>, subject: String) {
            val intent = Intent(Intent.ACTION_SENDTO)
            intent.data = Uri.parse("mailto:") // only email apps should handle this
            intent.putExtra(Intent.EXTRA_EMAIL, addresses)
            intent.putExtra(Intent.EXTRA_SUBJECT, subject)
            // With no email app on the device the link does nothing.
            try {
                context.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
            }
        }
    }

    companion object {
        val URL_DATA = "URL_DATA"
        val AGREED_LEGAL = "AGREED_LEGAL"
        var LEGAL_TYPE = "LEGAL_TYPE"
        val ALLOW_BACK_BUTTON = "ALLOW_BACK_BUTTON"
        val STARTUP = "STARTUP"
        val SHOWAGREEBUTTON = "SHOWAGREEBUTTON"


        /**
         * Builds the extras that onCreate reads. The WebViewActivity flags hide the toolbar,
         * share, open-in-browser and refresh controls, and hide navigation.
         */
        fun getBundle(legalType: LegalType, legal: Legal?, startup: Boolean, showAgreeButton: Boolean): Bundle {
            val result = Bundle()
            result.putBoolean(STARTUP, startup)
            result.putBoolean(SHOWAGREEBUTTON, showAgreeButton)
            result.putBoolean(WebViewActivity.SHOW_TOOLBAR, false)
            result.putBoolean(WebViewActivity.SHOW_SHARE, false)
            result.putBoolean(WebViewActivity.SHOW_OPEN_IN_BROWSER, false)
            result.putBoolean(WebViewActivity.SHOW_REFRESH, false)
            result.putBoolean(WebViewActivity.HIDE_NAVIGATION, true)

            result.putParcelable(AGREED_LEGAL, legal)
            result.putSerializable(LEGAL_TYPE, legalType)
            result.putSerializable(ALLOW_BACK_BUTTON, true)

            return result
        }
    }
}
