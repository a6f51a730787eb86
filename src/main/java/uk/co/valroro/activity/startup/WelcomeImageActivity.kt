/*
 * Shows the welcome image with a get-started button and picks where the onboarding flow begins.
 * When the button is pressed and a connection is present, it opens the terms screen if the
 * configuration has an onboarding legal URL. Failing that, it opens the first onboarding web page
 * at index 0, and otherwise the sign-in screen.
 */
package uk.co.valroro.activity.startup

import android.widget.ImageView
import android.widget.TextView
import android.os.Bundle
import javax.inject.Inject
import uk.co.valroro.activity.BaseActionBarActivity
import uk.co.valroro.application.DiscipleApplication
import uk.co.valroro.network.Network
import uk.co.valroro.ui.SnackbarHelper
import uk.co.valroro.windowcleanerap.R

class WelcomeImageActivity : BaseActionBarActivity() {
    @Inject
    lateinit var network: Network

    private val backgroundId = R.drawable.ref_welcome_signin_signup_image_background

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must run before the click handler reads network.
        DiscipleApplication.getComponent().inject(this)

        setContentView(R.layout.activity_welcome_image)
        val getStartedButton = findViewById<TextView>(R.id.getstarted)
        val welcome = findViewById<ImageView>(R.id.welcome_image)
        val resources = resources
        welcome.setImageDrawable(resources?.getDrawable(backgroundId))
        getStartedButton.setOnClickListener { onButtonNextClicked() }
    }

    fun onButtonNextClicked() {
        val configuration = configurationService.getLatestConfiguration()

        if (!network.hasConnection()) {
            SnackbarHelper(this@WelcomeImageActivity).showNoInternetWarning()
            return
        }

        val legal = configuration.legal

        // The legal check comes first, so terms are shown ahead of any onboarding web page; an
        // empty URL counts as having no legal page.
        if (legal != null && legal.onboarding != null && legal.onboarding.url!!.isNotEmpty()) {
            navigator.openTermsPolicy(TermsPolicyActivity.LegalType.both, legal, true)
        } else if (navMenuConfiguration.onboardingWebviews!!.size > 0) {
            val nextOnboardingWebview = navMenuConfiguration.onboardingWebviews!![0]
            // Index 0 starts the chain that each OnboardingWebActvity page advances by one.
            navigator.openOnboardingWebview(nextOnboardingWebview, 0, navMenuConfiguration.registrationEnabled)
        } else {
            navigator.openSignIn(configuration.isLoginUsingMagicLinks)
        }
    }
}
