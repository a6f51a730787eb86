/*
 * Shows a dialog where the user types a new email, checks it as they type, and sends it to a
 * service when the update button is pressed. The work runs as a chain. The click calls
 * changeDisplayEmailService.update. Its response is stored and triggers userAccountService.update.
 * The user that arrives next is passed to resultCallback, then the dialog closes and shows a
 * toast. The four subscriptions exist only from onResume to onPause.
 */
package uk.co.valroro.dialog

import android.app.Dialog
import android.os.Bundle
import android.support.design.widget.TextInputEditText
import android.support.design.widget.TextInputLayout
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.TextView
import android.widget.Toast
import javax.inject.Inject
import retrofit.RetrofitError
import rx.subscriptions.CompositeSubscription
import uk.co.valroro.api.request.ChangeDisplayEmailRequest
import uk.co.valroro.api.response.ChangeEmailResponse
import uk.co.valroro.api.service.ChangeDisplayEmailService
import uk.co.valroro.api.service.UserAccountService
import uk.co.valroro.application.DiscipleApplication
import uk.co.valroro.disciple.R as DiscipleR
import uk.co.valroro.fragment.BaseDialogFragment
import uk.co.valroro.logging.Logger2
import uk.co.valroro.model.User
import uk.co.valroro.validation.FormValidator
import uk.co.valroro.windowcleanerap.R

class ChangeEmailDialogFragment : BaseDialogFragment<String?>() {
    private var subtitleView: TextView? = null
    /**
     * Set when the change-email response arrives. Until then, user emissions are ignored in
     * subscribe. Its email.requiresConfirmation picks the closing toast text.
     */
    private var changeEmailResponse: ChangeEmailResponse? = null
    private var cancelButton: TextView? = null
    private var updateButton: TextView? = null
    private var emailLayout: TextInputLayout? = null
    /**
     * Email passed in under the EMAIL argument. It must be read before initViews, which uses it
     * for the subtitle and for the first watcher's comparison.
     */
    private var initialEmail: String? = null

    @Inject
    lateinit var changeDisplayEmailService: ChangeDisplayEmailService
    @Inject
    lateinit var userAccountService: UserAccountService
    private var emailEditText: TextInputEditText? = null
    /**
     * Holds the service subscriptions; subscribe fills it and unsubscribe empties it.
     */
    private val compositeSubscription = CompositeSubscription()

    /**
     * Injection runs at construction, so both services are set before any lifecycle method uses
     * them.
     */
    init {
        DiscipleApplication.component.inject(this)
    }

    /**
     * Looks up every view from dialogView, so it must run after super.onCreateDialog. The email
     * field and its layout are both found inside the update_username_container view.
     */
    fun initViews() {
        subtitleView = dialogView?.findViewById(DiscipleR.id.subtitle) as TextView?
        emailEditText = dialogView?.findViewById<View>(DiscipleR.id.update_username_container)
                ?.findViewById(DiscipleR.id.text_input_edittext) as TextInputEditText?
        emailLayout = dialogView?.findViewById<View>(DiscipleR.id.update_username_container)
                ?.findViewById(DiscipleR.id.text_input_layout) as TextInputLayout
        cancelButton = dialogView?.findViewById(DiscipleR.id.dialog_change_name_cancel_button) as TextView?
        updateButton = dialogView?.findViewById(DiscipleR.id.dialog_change_name_update_button) as TextView?

        emailLayout?.hint = getString(R.string.dialog_change_email_hint)

        subtitleView?.text = getString(R.string.dialog_change_email_subtitle, initialEmail)
        emailLayout?.isCounterEnabled = false
        emailEditText?.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun beforeTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(editable: Editable?) {
                // afterTextChanged runs after every onTextChanged, so this watcher sets the
                // button's final state for each edit: enabled whenever the text is a valid email
                // that differs from the starting email.
                updateButton?.isEnabled = editable.toString() != initialEmail &&
                        FormValidator.isValidEmail(editable.toString())
            }
        })
    }

    /**
     * Order matters: the dialog is built first, then initialEmail is read, then views are looked
     * up, then listeners are attached, and last the button state is set.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        initialEmail = arguments?.getString(EMAIL)
        initViews()
        setupListeners()
        // Sets the button's first state. It is enabled only if the field already holds a valid
        // email, because no text watcher has fired yet.
        enableDisableSave(FormValidator.isValidEmail(emailEditText?.text.toString()))
        return dialog
    }

    private fun setupListeners() {
        updateButton?.setOnClickListener {
            val emailValue = emailEditText?.text?.toString()
            if (FormValidator.isValidEmail(emailValue)) {
                // Disabled while the request is pending. showMessage turns it back on once an
                // error or a success arrives.
                updateButton?.isEnabled = false
                changeDisplayEmailService.update(ChangeDisplayEmailRequest(emailValue!!))
            } else {
                Logger2.log("Username is not valid")
            }
        }

        cancelButton?.setOnClickListener { dismiss() }
        // This second watcher enables the button on validity alone. However, the first watcher's
        // afterTextChanged runs later for the same edit, so it decides the button's final state.
        // For example, retyping the starting email is valid, so no error shows, yet the button
        // ends up disabled.
        emailEditText?.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(sequence: CharSequence?, p1: Int, before: Int, count: Int) {
                val emailText = emailEditText?.text?.toString()
                val value = FormValidator.isValidEmail(emailText)
                enableDisableSave(value)
                if (!value) {
                    // show error while the email is not valid
                    emailLayout?.setError(getString(R.string.error_message_validate_email))
                    emailLayout?.setErrorEnabled(true)
                } else {
                    // remove error once the email is valid
                    emailLayout?.setErrorEnabled(false)
                }
            }

            override fun beforeTextChanged(sequence: CharSequence?, p1: Int, before: Int, count: Int) {}
            override fun afterTextChanged(editable: Editable?) = Unit
        })
    }

    override fun onResume() {
        super.onResume()
        subscribe()
    }

    override fun onPause() {
        super.onPause()
        unsubscribe()
    }

    /**
     * Four subscriptions are made. A change response triggers a user refresh. The refreshed user
     * completes the dialog. Either service's error shows a toast.
     */
    fun subscribe() {
        compositeSubscription.add(
                userAccountService.asObservable().subscribe({
                    val user = it as User
                    // Users emitted before this dialog has stored a change response are skipped,
                    // so they neither call resultCallback nor dismiss.
                    changeEmailResponse ?: return@subscribe
                    resultCallback.call(user.email)
                    dismiss()
                    // True means the new address must be confirmed first, so a generic message is
                    // shown. Otherwise the toast names the user's email.
                    if (changeEmailResponse?.email?.requiresConfirmation!!) {
                        showMessage(getString(R.string.change_email_requires_confirmation))
                    } else {
                        showMessage(getString(R.string.change_email_without_confirmation, user.email))
                    }
                })
        )
        compositeSubscription.add(
                changeDisplayEmailService.asObservable().subscribe({
                    changeEmailResponse = it as ChangeEmailResponse
                    userAccountService.update()
                })
        )
        compositeSubscription.add(
                changeDisplayEmailService.errorObservable().subscribe({
                    // Both error streams give the same toast, and showMessage re-enables the
                    // button so the user can try again.
                    it as RetrofitError
                    showMessage(getString(R.string.dialog_change_email_error))
                })
        )
        compositeSubscription.add(
                userAccountService.errorObservable().subscribe({
                    it as RetrofitError
                    showMessage(getString(R.string.dialog_change_email_error))
                })
        )
    }

    fun unsubscribe() {
        // clear, unlike unsubscribe on a CompositeSubscription, leaves it usable, so the next
        // onResume can add new subscriptions.
        compositeSubscription.clear()
    }

    fun showMessage(error: String) {
        // Every outcome message also re-enables the update button.
        updateButton?.isEnabled = true
        Toast.makeText(activity, error, Toast.LENGTH_LONG).show()
    }

    /**
     * Looks the update button up again by id instead of using updateButton; the id is the same one
     * initViews used.
     */
    fun enableDisableSave(isEnable: Boolean) {
        (dialogView?.findViewById(DiscipleR.id.dialog_change_name_update_button) as TextView?)?.isEnabled = isEnable
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_change_email
    }

    companion object {
        // argument key for the current email
        val EMAIL = "email"

        /**
         * Stores the value under EMAIL, and onCreateDialog reads it back as initialEmail. A null
         * value leaves initialEmail null.
         */
        fun newInstance(currentUserName: String?): ChangeEmailDialogFragment {
            val dialog = ChangeEmailDialogFragment()
            val bundle = Bundle()
            bundle.putString(EMAIL, currentUserName)
            dialog.arguments = bundle
            return dialog
        }
    }
}
