/*
 * Collects an email address for a passwordless sign-in, checks it on every edit and asks
 * magicLinksService to send a link to it. The next button is enabled only while the text passes
 * FormValidator.isValidEmail, and proceed checks again with validateEmail before sending. On
 * success, the returned link string goes to ProfileNavigator.openEmailApp; on any failure, a
 * generic message is shown. In both cases the progress bar is swapped back for the button.
 */
package uk.co.valroro.activity

import android.os.Bundle
import android.support.design.widget.TextInputEditText
import android.support.design.widget.TextInputLayout
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import javax.inject.Inject
import retrofit.RetrofitError
import uk.co.valroro.validation.FormValidator
import uk.co.valroro.api.service.MagicLinksService
import uk.co.valroro.application.DiscipleApplication
import uk.co.valroro.disciple.R.id as ViewIds
import uk.co.valroro.helpers.BackgroundBlurHelper
import uk.co.valroro.helpers.ProfileNavigator
import uk.co.valroro.ui.SnackbarHelper
import uk.co.valroro.windowcleanerap.R

class MagicLinkEmailActivity : BaseActionBarActivity() {
    @Inject lateinit var magicLinksService: MagicLinksService

    /**
     * Injection runs at construction, so magicLinksService is set before onResume subscribes to
     * it.
     */
    init {
        DiscipleApplication.component.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.fragment_magic_link_email)

        findViewById<TextView>(ViewIds.btn_next).setOnClickListener({
            proceed()
        })

        val textInput = findViewById<TextInputEditText>(ViewIds.et_input)
        textInput.addTextChangedListener(object : TextWatcher {
            // Runs after each edit. The error text is set only when the field turns invalid and
            // cleared only when it turns valid, so further keystrokes in the same state do not set
            // it again.
            override fun afterTextChanged(s: Editable?) {
                val valid = FormValidator.isValidEmail(s.toString())
                val textField = findViewById<TextInputLayout>(ViewIds.et_email_layout)
                val isErrorEnabled = textField.isErrorEnabled
                // Disabling the button keeps proceed from being reached with an address that fails
                // the check.
                findViewById<TextView>(ViewIds.btn_next).isEnabled = valid
                if(!valid && !isErrorEnabled) {
                    textField.isErrorEnabled = true
                    textField.error = "Email address invalid"
                } else if(valid && isErrorEnabled) {
                    textField.isErrorEnabled = false
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        })

        BackgroundBlurHelper.OverlayColorCalculator.applyBackground(this,
                R.drawable.ref_welcome_signin_background,
                R.color.ref_welcome_signin_overlay_color,
                R.integer.ref_welcome_signin_overlay_color_opacity_percent,
                findViewById<ImageView>(ViewIds.image_background),
                findViewById<ImageView>(ViewIds.image_background_overlay))
    }

    override fun onResume() {
        super.onResume()
        subscibeServices()
    }

    private fun subscibeServices() {
        subscribeObservable(magicLinksService.asObservable(), { link: String ->
            toggleProgress(false)
            ProfileNavigator(this).openEmailApp(link)
        })
        // The error is not inspected, so every failure produces the same generic message.
        subscribeObservable(magicLinksService.errorObservable(), { _: RetrofitError ->
            toggleProgress(false)
            SnackbarHelper(this).showMessage(getString(R.string.error_generic))
        })
    }

    private fun proceed() {
        // A second check at submit time; if it fails, the method stops here before the progress
        // bar is shown.
        if(!FormValidator.validateEmail(findViewById(ViewIds.et_input)))
            return
        val email = findViewById<TextInputEditText>(ViewIds.et_input).text.toString()
        toggleProgress(true)
        magicLinksService.update(email)
    }

    /**
     * Shows exactly one of the button and the progress bar, so a second request cannot be started
     * while one is pending.
     */
    private fun toggleProgress(visible: Boolean) {
        if(visible) {
            val cont = findViewById<TextView>(ViewIds.btn_next)
            cont.visibility = View.GONE
            val progressBar = findViewById<ProgressBar>(ViewIds.progressBar)
            progressBar.visibility = View.VISIBLE
        } else {
            val progressBar = findViewById<ProgressBar>(ViewIds.progressBar)
            progressBar.visibility = View.GONE
            val cont = findViewById<TextView>(ViewIds.btn_next)
            cont.visibility = View.VISIBLE
        }
    }

    /**
     * Left empty, so no live stream banner is shown on this screen.
     */
    override fun showLiveStreamBanner(liveNow: Boolean) {
    }


}
