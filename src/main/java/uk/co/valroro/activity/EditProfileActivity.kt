/*
 * Lets the user edit a list of custom profile fields and send the result to a service. Fields and
 * stored values come from intent extras or setCustomFields, pass through filterCustomUserField,
 * and each becomes a UserFieldView in fieldsContainer. Every text edit revalidates that field and
 * enables the save button only when all fields are valid and at least one has changed. Saving
 * collects each view's entries into a JSON object under "values" and shows the progress bar. The
 * service's success and error streams, subscribed in onResume, hide the bar and either finish the
 * activity or show a toast.
 */
package uk.co.valroro.activity

import android.content.DialogInterface
import android.content.res.Configuration
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.google.gson.JsonObject
import com.lsjwzh.widget.materialloadingprogressbar.CircleProgressBar
import org.jetbrains.anko.onClick
import retrofit.RetrofitError
import retrofit.client.Response
import rx.functions.Action1
import uk.co.valroro.api.service.CustomUserValuesService
import uk.co.valroro.application.DiscipleApplication
import uk.co.valroro.helpers.DialogHelper
import uk.co.valroro.helpers.ToastHelper
import uk.co.valroro.model.CustomUserField
import uk.co.valroro.model.CustomValue
import uk.co.valroro.ui.common.TitleFormatter
import uk.co.valroro.ui.profile.edit.EditProfileFieldValidator
import uk.co.valroro.view.UserFieldView
import uk.co.valroro.view.ViewUtils
import uk.co.valroro.windowcleanerap.R
import javax.inject.Inject

open class EditProfileActivity : BaseActionBarActivity() {
    @Inject
    lateinit var customUserValuesService: CustomUserValuesService

    /**
     * Used for click-time validation, per-field validation in the text watchers and validate(). It
     * reads field state directly from the UserFieldView children of fieldsContainer.
     */
    private val editProfileFieldValidator: EditProfileFieldValidator = EditProfileFieldValidator()

    /**
     * Both lists start empty, so without extras or setCustomFields no field views are rendered.
     */
    private var customFields: ArrayList<CustomUserField> = ArrayList()
    private var customValues: ArrayList<CustomValue?> = ArrayList()

    private lateinit var fieldsContainer: LinearLayout
    private lateinit var progressBar: CircleProgressBar

    /**
     * Passed to every UserFieldView and validator call, so overriding it changes the styling of
     * the whole form.
     */
    open fun usePlainColours(): Boolean {
        return false
    }

    /**
     * Hook applied in renderCustomFields. Returning false leaves a field out of the form, so its
     * value is neither shown nor written on save.
     */
    open fun filterCustomUserField(customUserField: CustomUserField): Boolean {
        return true
    }

    /**
     * Each list is replaced only when its key is present, so a missing key keeps the empty
     * default.
     */
    private fun readArguments() {
        intent.extras?.apply {
            if (containsKey(KEY_VALUES))
                customValues = getParcelableArrayList(KEY_VALUES)
            if (containsKey(KEY_FIELDS))
                customFields = getParcelableArrayList(KEY_FIELDS)
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)

        // Refreshes the date text on each field view after a configuration change such as locale
        // or orientation. Children that are not UserFieldView are skipped by the type check.
        for (i in 0..fieldsContainer.childCount) {
            val userFieldView = fieldsContainer.getChildAt(i)
            if(userFieldView is UserFieldView) {
                userFieldView.updateDateText()
            }
        }

    }

    /**
     * An overriding layout must still contain profile_edit_container and progress_bar, because
     * onCreate looks them up right after this call.
     */
    open fun setActivityContentView() {
        setContentView(R.layout.activity_main)

        val container = findViewById(R.id.container) as ViewGroup
        LayoutInflater.from(this).inflate(R.layout.activity_profile_edit, container, true)
    }

    override fun showLiveStreamBanner(liveNow: Boolean) {}

    open fun getSaveButton(): View {
        return findViewById(R.id.profile_save_button) as TextView
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setActivityContentView()

        // Injection must happen before onResume, which subscribes to customUserValuesService.
        DiscipleApplication.getComponent().inject(this)

        readArguments()

        fieldsContainer = findViewById(R.id.profile_edit_container) as LinearLayout
        progressBar = findViewById(R.id.progress_bar) as CircleProgressBar

        fieldsContainer.onClick {
            if (it != null) ViewUtils.hideKeyboard(it)
        }

        // Validation runs again at click time, so invalid fields take the same failure path as a
        // failed request.
        getSaveButton().onClick {
            if (editProfileFieldValidator.validateAllFields(fieldsContainer, usePlainColours())) {
                performSave()
            } else {
                onSaveFailed()
            }
        }

        // Rendering needs fieldsContainer and the arguments read above, so it must come after
        // both.
        renderCustomFields()
        setToolbarTitle(TitleFormatter.formatTitle(getString(R.string.profile_edit)))
    }

    override fun onResume() {
        super.onResume()
        // Success and error arrive on separate streams, and each one ends the loading state
        // started by performSave.
        subscribeService(customUserValuesService, Action1<Response> { onSaved() })
        subscribeObservable(customUserValuesService.errorObservable(), Action1<RetrofitError> { onSaveFailed() })
    }

    open fun validate() {
        getSaveButton().isEnabled = areFieldsValid() && hasChanged()
    }

    protected fun areFieldsValid(): Boolean {
        return editProfileFieldValidator.validateAllFields(fieldsContainer, usePlainColours())
    }

    /**
     * Uses the non-short-circuit or, so hasChanged() is called on every field. For example, with
     * field A unchanged and field B changed, false or true gives true.
     */
    private fun hasChanged(): Boolean {
        var changed = false
        for (i in 0..fieldsContainer.childCount - 1) {
            val field = fieldsContainer.getChildAt(i) as? UserFieldView ?: continue
            changed = changed or field.hasChanged()
        }
        return changed
    }

    /**
     * Replaces both lists and rebuilds every view, which discards any unsaved edits, then
     * recomputes the save button state.
     */
    fun setCustomFields(customValues: ArrayList<CustomValue?>, customFields: ArrayList<CustomUserField>) {
        this.customFields = customFields
        this.customValues = customValues

        renderCustomFields()
        validate()
    }

    protected fun renderCustomFields() {
        // Clearing first keeps repeated calls from stacking duplicate views.
        fieldsContainer.removeAllViews()

        val visibleFields = customFields.filter {
            filterCustomUserField(it)
        }

        for (field in visibleFields) {
            val fieldView = getViewForField(field)
            fieldsContainer.addView(fieldView)
        }
    }

    private fun getViewForField(field: CustomUserField): View {
        // The last stored value for this field wins
        val value = customValues.lastOrNull { it?.fieldId == field.id  }

        val fieldView = UserFieldView(this, field, value, usePlainColours())
        fieldView.initView()
        fieldView.setTextWatcher(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Revalidates only the edited field for its error display, then rechecks all
                // fields to set the save button.
                editProfileFieldValidator.validateField(fieldView, usePlainColours())
                checkIfFieldsAreValid()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })

        return fieldView
    }

    fun checkIfFieldsAreValid() {
        // Unlike validate(), this uses areAllFieldsValid, which takes no colour flag.
        getSaveButton().isEnabled = editProfileFieldValidator.areAllFieldsValid(fieldsContainer) && hasChanged()
    }

    override fun onBackPressed() {
        // With no edits the activity closes at once. Otherwise the confirmation dialog's positive
        // action runs the base back handling.
        if (!hasChanged()) {
            super.onBackPressed()
            return
        }

        DialogHelper.showConfirmationDialog(this, "Discard changes?", "Changes haven't been saved. Do you wish to continue?", DialogInterface.OnClickListener { dialog, which ->
            super.onBackPressed()
        })
    }

    fun performSave() {
        val values = JsonObject()

        // Each field view adds its own entries to values, so the request body becomes {"values":
        // {...}}.
        for (i in 0..fieldsContainer.childCount - 1) {
            val userFieldView = fieldsContainer.getChildAt(i)
            if (userFieldView is UserFieldView) {
                userFieldView.updateJsonObject(values)
            }
        }

        val profile = JsonObject()
        profile.add("values", values)

        // The bar stays visible until onSaved or onSaveFailed runs from the subscriptions made in
        // onResume.
        setLoading(true)
        customUserValuesService.update(profile)
    }

    fun setLoading(loading: Boolean) {
        progressBar.visibility = if (loading) View.VISIBLE else View.GONE
    }

    open fun onSaved() {
        setLoading(false)
        finish()
    }

    /**
     * Also called when click-time validation fails, where it hides the bar and shows the generic
     * error toast.
     */
    open fun onSaveFailed() {
        setLoading(false)
        ToastHelper()
                .makeToast(this, resources.getString(R.string.error_generic), false, false).show()
    }

    companion object {
        /**
         * Extra keys read by readArguments. Callers must put parcelable array lists under these
         * names.
         */
        private const val KEY_FIELDS = "fields"
        private const val KEY_VALUES = "values"
    }
}
