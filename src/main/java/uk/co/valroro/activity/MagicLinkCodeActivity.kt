/*
 * Lets the user finish a passwordless sign-in by entering a code, either typed or filled in from
 * the text after '#' in the URI the activity was opened or re-opened with. Pressing next sends the
 * code to magicSessionsService. Its success does not navigate; it triggers
 * startupService.update(), and only that second success opens the current user's profile. Errors
 * from either service show a message and swap the progress bar back to the next button. The email
 * passed in the extras is used only for the subtitle text.
 */
package uk.co.valroro.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.design.widget.TextInputEditText
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import javax.inject.Inject
import retrofit.RetrofitError
import uk.co.valroro.api.response.StartupResponse
import uk.co.valroro.api.service.MagicSessionsService
import uk.co.valroro.application.DiscipleApplication
import uk.co.valroro.disciple.R.id as ViewIds
import uk.co.valroro.helpers.BackgroundBlurHelper
import uk.co.valroro.helpers.ProfileNavigator
import uk.co.valroro.model.ErrorResponse
import uk.co.valroro.ui.SnackbarHelper
import uk.co.valroro.windowcleanerap.R

class MagicLinkCodeActivity : BaseActionBarActivity() {
    @Inject lateinit var magicSessionsService: MagicSessionsService

    private lateinit var email: String

    /**
     * Injection runs at construction, before any lifecycle callback, so the lateinit service is
     * ready when onResume subscribes to it.
     */
    init {
        DiscipleApplication.component.inject(this)
    }

    companion object {
        val KEY_EMAIL: String = "magic_link_email"

        /**
         * Builds the extras that callers attach to the launching intent; onCreate reads the email
         * back under the same KEY_EMAIL.
         */
        fun getBundle(email: String): Bundle {
            return Bundle().apply {
                putString(KEY_EMAIL, email)
            }
        }
    }

    /**
     * Handles a link delivered to an instance that is already running by refilling the code field
     * from the new intent's data.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        parseIntent(intent)
    }

    // The magic link carries the login code after '#'
    private fun parseIntent(intent: Intent?) {
        if(intent === null) {
            return
        }
        val appLinkData: Uri? = intent.data
        if (appLinkData != null) {
            val url = appLinkData.toString()
            if(url.contains("#")) {
                // Everything after the first '#' becomes the code, so data ending in '#4821' gives
                // "4821". A '#' as the last character gives an empty code, which proceed then
                // ignores.
                val code = url.substring(url.indexOf("#") + 1)
                onCodeSelected(code)
            }
        }
    }

    /**
     * Only fills the field; the user still has to press next to submit the code.
     */
    fun onCodeSelected(code: String) {
        findViewById<TextInputEditText>(ViewIds.et_code).setText(code)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing bundle or key falls back to an empty string, so the subtitle is formatted with
        // empty text rather than failing.
        email = intent.extras?.getString(KEY_EMAIL, "") ?: ""

        setContentView(R.layout.fragment_magic_link_code)
        // Must come after setContentView, because onCodeSelected looks up the code field in the
        // inflated layout.
        parseIntent(intent)

        findViewById<Button>(ViewIds.btn_next).setOnClickListener({
            proceed()
        })

        BackgroundBlurHelper.OverlayColorCalculator.applyBackground(this,
                R.drawable.ref_welcome_signin_background,
                R.color.ref_welcome_signin_overlay_color,
                R.integer.ref_welcome_signin_overlay_color_opacity_percent,
                findViewById<ImageView>(ViewIds.image_background),
                findViewById<ImageView>(ViewIds.image_background_overlay))

        val subtitle = findViewById<TextView>(ViewIds.subtitle)
        subtitle.text = resources.getString(R.string.magic_link_code_subtitle, email)
    }

    override fun onResume() {
        super.onResume()
        subscibeServices()
    }

    /**
     * Chains two requests: the session result starts the startup refresh, and only the startup
     * result leads to the profile screen.
     */
    private fun subscibeServices() {
        subscribeObservable(magicSessionsService.asObservable(), {
            startupService.update()
        })
        subscribeObservable(magicSessionsService.errorObservable(), { error: RetrofitError ->
            handleError(error)
            toggleProgress(false)
        })
        subscribeObservable(startupService.errorObservable(), { error: RetrofitError ->
            handleError(error)
            toggleProgress(false)
        })
        subscribeObservable(startupService.asObservable(), { _: StartupResponse ->
            ProfileNavigator(this).showProfile(userSession.getCurrentUser(), userSession.getCurrentUser()?.thumbnailUrl)
        })
    }

    private fun handleError(error: RetrofitError) {
        // If no ErrorResponse can be built from the failure, no message is shown, although the
        // callers still restore the next button.
        val errorResponse: ErrorResponse = ErrorResponse.fromRetrofitError(error) ?: return
        if(errorResponse.errors != null) {
            // Server errors are shown in their raw toString() form.
            SnackbarHelper(this).showMessage(errorResponse.errors.toString())
        } else {
            SnackbarHelper(this).showMessage(getString(R.string.error_generic))
        }
    }

    private fun proceed() {
        val code = findViewById<TextInputEditText>(ViewIds.et_code).text.toString()
        // Empty input sends nothing and leaves the button visible.
        if (code.isEmpty()) return
        toggleProgress(true)
        magicSessionsService.update(code)
    }

    /**
     * Shows exactly one of the next button and the progress bar, so the button cannot be pressed
     * again while a request is pending.
     */
    private fun toggleProgress(visible: Boolean) {
        if(visible) {
            val cont = findViewById<Button>(ViewIds.btn_next)
            cont.visibility = View.GONE
            val progressBar = findViewById<ProgressBar>(ViewIds.progressBar)
            progressBar.visibility = View.VISIBLE
        } else {
            val progressBar = findViewById<ProgressBar>(ViewIds.progressBar)
            progressBar.visibility = View.GONE
            val cont = findViewById<Button>(ViewIds.btn_next)
            cont.visibility = View.VISIBLE
        }
    }

    /**
     * Left empty, so this screen shows no live stream banner.
     */
    override fun showLiveStreamBanner(liveNow: Boolean) {
    }


}
