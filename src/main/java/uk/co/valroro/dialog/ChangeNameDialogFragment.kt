/*
 * Runs a dialog for changing the user's display name, pre-filled with the current name taken from
 * the fragment arguments. Every edit re-runs UsernameValidator, with a 26-character limit, to
 * enable or disable the update button, and a TextWatcher keeps a length counter in step. Tapping
 * update sends a ChangeDisplayNameRequest through the injected service. Its success and error
 * observables are subscribed only between onResume and onPause. onCreateDialog must call initViews
 * before setupEditText, because the lateinit views and the validator are both used there.
 */
package uk.co.valroro.dialog

import android.app.Dialog
import android.content.res.ColorStateList
import android.os.Bundle
import android.support.design.widget.TextInputEditText
import android.support.design.widget.TextInputLayout
import android.text.Editable
import android.text.Html
import android.text.TextWatcher
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import javax.inject.Inject
import org.jetbrains.anko.onClick
import rx.subscriptions.CompositeSubscription
import uk.co.valroro.api.request.ChangeDisplayNameRequest
import uk.co.valroro.api.service.ChangeDisplayNameService
import uk.co.valroro.application.DiscipleApplication
import uk.co.valroro.fragment.BaseDialogFragment
import uk.co.valroro.helpers.DialogHelper
import uk.co.valroro.helpers.UserHelper
import uk.co.valroro.logging.Logger2
import uk.co.valroro.model.User
import uk.co.valroro.ui.profile.edit.IUsernameValidatorCallback
import uk.co.valroro.ui.validation.UsernameValidator
import uk.co.valroro.windowcleanerap.R

class ChangeNameDialogFragment : BaseDialogFragment<User>() {
    init {
        // Injection runs in the constructor, so the service and helper are set before any
        // lifecycle method touches them.
        DiscipleApplication.getComponent().inject(this)
    }

    companion object {
        val USERNAME = "username"
        /**
         * The name travels in the arguments bundle under USERNAME and is read back in
         * onCreateDialog; a null name is stored as is.
         */
        fun newInstance(currentUserName: String?): ChangeNameDialogFragment {
            val f = ChangeNameDialogFragment()

            val args = Bundle()
            args.putString(USERNAME, currentUserName)
            f.setArguments(args)
            return f
        }
    }

    @Inject
    lateinit var changeDisplayNameService: ChangeDisplayNameService

    @Inject
    lateinit var userHelper: UserHelper

    private var usernameValidator: UsernameValidator? = null
    private var initialName: String? = null

    private lateinit var subtitle: TextView
    private lateinit var usernameTextInputEdit: TextInputEditText
    private lateinit var usernameTextInputLayout: TextInputLayout
    private lateinit var dialogCancelButton: TextView
    private lateinit var dialogUpdateButton: TextView
    private lateinit var progressBar: ProgressBar
    private lateinit var counterTextView: TextView


    private var compositeSubscription = CompositeSubscription()

    /**
     * Shows the text length against the limit, for example "27/26" in red once the text is longer
     * than 26 characters and "26/26" in grey at the limit.
     */
    fun updateCounter() {
        val counter = usernameTextInputEdit?.text?.length ?: 0
        counterTextView.setText("$counter/26")
        if (counter > 26) {
            counterTextView.setTextColor(resources.getColor(R.color.fixed_color_red_disciple))
        } else {
            counterTextView.setTextColor(resources.getColor(R.color.fixed_color_grey_99))
        }
    }

    fun initViews() {
        subtitle = dialogView.findViewById(R.id.subtitle)
        // The edit text, its layout and the counter all sit inside update_username_container, so
        // they are looked up within that view.
        usernameTextInputEdit = dialogView.findViewById<View>(R.id.update_username_container).findViewById(R.id.text_input_edittext) as TextInputEditText
        usernameTextInputLayout = dialogView.findViewById<View>(R.id.update_username_container).findViewById(R.id.text_input_layout) as TextInputLayout
        dialogCancelButton = dialogView.findViewById(R.id.dialog_change_name_cancel_button)
        dialogUpdateButton = dialogView.findViewById(R.id.dialog_change_name_update_button)
        progressBar = dialogView.findViewById(R.id.dialog_update_progress)
        counterTextView = dialogView.findViewById<View>(R.id.update_username_container).findViewById(R.id.counter)

        val colorStateList = ColorStateList.valueOf(resources.getColor(R.color.ref_update_dialog_button))

        usernameTextInputEdit.supportBackgroundTintList = colorStateList

        updateCounter()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)

        initViews()

        // Read after the views are bound and before setupEditText, which needs it for the subtitle
        // and the validator.
        initialName = arguments?.getString(USERNAME)

        setupEditText()

        //Disable based on predefined parameters
        enableDisableSave(usernameValidator!!.validate(usernameTextInputEdit.text.toString()))

        return dialog
    }

    fun setupEditText() {
        subtitle.setText(Html.fromHtml(getString(R.string.dialog_change_username_subtitle, initialName)))

        // Created before the TextWatcher is added, because onTextChanged dereferences it with !!
        // as soon as text changes.
        usernameValidator = UsernameValidator(initialName, 26, usernameValidatorCallback)

        // Re-validates at click time; only a valid name shows the progress state and sends the
        // request, whose outcome arrives through the observables subscribed in subscribe().
        dialogView?.findViewById<TextView>(R.id.dialog_change_name_update_button)?.onClick {
            val username = usernameTextInputEdit.text?.toString()

            if (usernameValidator!!.validate(username)) {
                toggleProgress(true)
                changeDisplayNameService.update(ChangeDisplayNameRequest(username))
            } else {
                Logger2.log("Username is not valid")
            }
        }

        dialogCancelButton.onClick {
            dismiss()
        }

        // onTextChanged revalidates and sets the update button's enabled state; afterTextChanged
        // refreshes the counter.
        usernameTextInputEdit.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {
                updateCounter()
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                val valid = usernameValidator!!.validate(usernameTextInputEdit.text?.toString())
                enableDisableSave(valid)
            }
        })

        // Set after the watcher is attached, so this first change already runs validation and
        // updates the counter.
        usernameTextInputEdit.setText(initialName)
    }

    /**
     * Reset and valid results show the question helper text; invalid and empty results set an
     * error message on the layout instead.
     */
    var usernameValidatorCallback: IUsernameValidatorCallback = object : IUsernameValidatorCallback {
        override fun onNameReset() {
            usernameTextInputLayout.helperText = getString(R.string.dialog_change_username_question_subtitle)
            usernameTextInputLayout.isHelperTextEnabled = true
        }

        override fun onValidName() {
            usernameTextInputLayout.helperText = getString(R.string.dialog_change_username_question_subtitle)
            usernameTextInputLayout.isHelperTextEnabled = true

            enableDisableSave(false)
        }

        override fun onInvalidName() {
            usernameTextInputLayout.error = getString(R.string.error_message_validate_username)
            usernameTextInputLayout.isErrorEnabled = true
        }

        override fun onEmptyName() {
            usernameTextInputLayout.error = getString(R.string.error_message_empty_username)
            usernameTextInputLayout.isErrorEnabled = true
        }
    }

    /**
     * Subscribing here and clearing in onPause means the result handlers touch the views only
     * while the dialog is resumed.
     */
    override fun onResume() {
        super.onResume()
        subscribe()
    }

    override fun onPause() {
        super.onPause()
        unsubscribe()
    }

    fun subscribe() {
        // On success, restores the button, passes the returned user to resultCallback and closes
        // the dialog.
        compositeSubscription.add(changeDisplayNameService.asObservable().subscribe { userAccountResponse ->
            toggleProgress(false)
            resultCallback.call(userAccountResponse.user)
            dismiss()
        })

        // The error supplies a title and message pair for the error dialog; activity!! assumes the
        // fragment is still attached.
        compositeSubscription.add(changeDisplayNameService.serviceErrorObservable().subscribe { error ->
            val title = error.getMessage().first
            val message = error.getMessage().second
            DialogHelper.showError(activity!!, title, message)
            toggleProgress(false)
        })
    }

    fun unsubscribe() {
        // clear() unsubscribes all handlers but leaves the composite usable, so the next onResume
        // can add new ones.
        compositeSubscription.clear()
    }

    /**
     * true locks the input and swaps the update button for the progress bar; false reverses both.
     */
    fun toggleProgress(boolean: Boolean) {
        usernameTextInputEdit.isEnabled = !boolean

        if (boolean) {
            dialogUpdateButton.visibility = View.GONE
            progressBar.visibility = View.VISIBLE
        } else {
            dialogUpdateButton.visibility = View.VISIBLE
            progressBar.visibility = View.GONE
        }
    }

    /**
     * Changes only the enabled state; visibility is left to toggleProgress.
     */
    fun enableDisableSave(boolean: Boolean) {
        dialogUpdateButton.isEnabled = boolean
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_change_name
    }
}
