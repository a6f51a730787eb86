/*
 * Shows a dialog telling the user that a confirmation email was sent to the address in its
 * arguments, with options to resend it or to email support. The companion's show() puts the email
 * into a Bundle and displays the dialog. Dependencies are injected in the constructor, Snackbars
 * is built in onCreate, and onViewCreated wires the buttons. Resend hides its link, shows a
 * spinner and calls callResendEmail on a background thread. Back on the UI thread it restores the
 * link and reports success or a generic error, but only while the fragment is still attached.
 */
package uk.co.valroro.dialog

import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v4.app.FragmentManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import javax.inject.Inject
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.onClick
import org.jetbrains.anko.uiThread
import retrofit.RetrofitError
import retrofit.client.Response
import uk.co.valroro.api.EmailConfirmationApi
import uk.co.valroro.application.DiscipleApplication
import uk.co.valroro.disciple.R.id as ViewIds
import uk.co.valroro.email.EmailIntents
import uk.co.valroro.logging.Logger
import uk.co.valroro.ui.Snackbars
import uk.co.valroro.windowcleanerap.R

class EmailConfirmationFragment : DialogFragment() {

    /**
     * Set by the component injection in init, so it is ready before any lifecycle method and
     * before callResendEmail runs.
     */
    lateinit var emailConfirmationApi: EmailConfirmationApi
        @Inject set

    lateinit var snackBars: Snackbars

    init {
        // Runs at construction, so DiscipleApplication.component must already exist whenever this
        // fragment is created.
        DiscipleApplication.component.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Built here rather than in init because the activity is attached only by onCreate; the !!
        // throws if it is missing.
        snackBars = Snackbars(activity!!)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_email_confirmation, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val btnOk = requireView().findViewById(ViewIds.button) as Button
        btnOk.onClick {
            dismiss()
        }

        val title = requireView().findViewById(ViewIds.headerTitle) as TextView
        title.setText(getString(R.string.email_confirmation_title))

        val desc = requireView().findViewById(ViewIds.email_sent_desc) as TextView
        // A missing key or a null email falls back to the default given; with no arguments Bundle
        // at all, the placeholder gets null.
        desc.setText(getString(R.string.email_sent_desc, arguments?.getString(ARG_EMAIL, "")))


        val resendEmailLink = requireView().findViewById(ViewIds.email_resend_link) as TextView
        resendEmailLink.onClick {
            val pb = requireView().findViewById(ViewIds.email_resend_progress) as ProgressBar
            // The link stays hidden while the request runs, so it cannot be tapped again until the
            // result arrives.
            pb.visibility = View.VISIBLE
            val l = requireView().findViewById(ViewIds.email_resend_link) as TextView
            l.visibility = View.INVISIBLE


            // The network call blocks, so it runs off the main thread.
            doAsync {
                // long operation of resending email with Retrofit API
                val response = callResendEmail()

                uiThread {
                    // The dialog may be dismissed before the reply arrives, and requireView would
                    // then throw, so the UI update is skipped.
                    if (!isRemoving && isAdded) {
                        val pb = requireView().findViewById(ViewIds.email_resend_progress) as ProgressBar
                        pb.visibility = View.INVISIBLE
                        val l = requireView().findViewById(ViewIds.email_resend_link) as TextView
                        l.visibility = View.VISIBLE



                        // Null means callResendEmail caught a RetrofitError and logged it.
                        if(response != null) {
                            snackBars.showOkMessageResource(R.string.email_confirmation_email_sent)
                        }
                        else {
                            snackBars.showMessage(getString(R.string.error_generic))
                        }
                    }
                }
            }

        }


        val contactSupportLink = requireView().findViewById(ViewIds.email_contact_support_link) as TextView
        contactSupportLink.onClick {
            startActivity(EmailIntents.createEmailIntent(getString(R.string.forgot_pasword_email_support), "", "", ""))
            dismiss()
        }

    }

    /**
     * Returns the server's Response, or null after logging a RetrofitError; any other exception
     * propagates. It blocks, so call it off the main thread.
     */
    fun callResendEmail() : Response? {
        try
        {
            return emailConfirmationApi.resendEmailConfirmation("")
        }
        catch (e: RetrofitError) {
            Logger.log("Error resending email ${e.message}")
        }

        return null
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        val ARG_EMAIL = "ARG_EMAIL"

        /**
         * The email may be null; it is stored under ARG_EMAIL and read back in onViewCreated.
         */
        public fun show(email:String?, fragmentManager: FragmentManager) {
            val bundle = Bundle()
            bundle.putString(ARG_EMAIL, email)
            val emailDialog = EmailConfirmationFragment().apply {
                arguments = bundle
            }
            // The simple class name serves as the tag for finding this dialog in the
            // FragmentManager.
            emailDialog.show(fragmentManager, EmailConfirmationFragment::class.java.simpleName)
        }
    }
}

/**
 * The fragment's view; the support library of this build has no Fragment.requireView().
 */
private fun DialogFragment.requireView(): View =
        view ?: throw IllegalStateException("Fragment $this has no view")
