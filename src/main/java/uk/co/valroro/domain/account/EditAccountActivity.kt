/*
 * Lets the user edit a set of custom account fields and save them. onCreate reads the value and
 * field lists from the intent extras (built with getBundle) and adds one EditCustomFieldView per
 * field. It then enables the save button only when every field validates and at least one has
 * changed, and each text edit recomputes that state. Saving gathers each field's JSON under a
 * "values" object and sends it through the repository, finishing on success or showing a toast on
 * failure. Back press asks for confirmation while any field reports unsaved changes.
 */
package uk.co.valroro.domain.account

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
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import javax.inject.Inject
import org.jetbrains.anko.forEachChild
import org.jetbrains.anko.onClick
import uk.co.valroro.activity.BaseActionBarActivity
import uk.co.valroro.application.DiscipleApplication
import uk.co.valroro.disciple.core.kernel.model.entity.CustomValue
import uk.co.valroro.disciple.core.repository.account.AccountRepository
import uk.co.valroro.disciple.core.repository.account.model.entity.CustomUserField
import uk.co.valroro.helpers.ToastHelper
import uk.co.valroro.helpers.DialogHelper
import uk.co.valroro.ui.common.TitleFormatter
import uk.co.valroro.ui.profile.edit.EditProfileFieldValidator
import uk.co.valroro.view.UserFieldView
import uk.co.valroro.view.ViewUtils
import uk.co.valroro.windowcleanerap.R

class EditAccountActivity : BaseActionBarActivity() {

   @Inject lateinit var accountRepository: AccountRepository

   private lateinit var fieldsContainer: LinearLayout
   private lateinit var saveButton: TextView
   private lateinit var progressBar: CircleProgressBar

   private var editProfileFieldValidator = EditProfileFieldValidator()

   /**
    * Both lists start empty, so when the extras lack a key no views are built for it and no value
    * is matched.
    */
   private var customValues: ArrayList<CustomValue> = arrayListOf()
   private var customFields: ArrayList<CustomUserField> = arrayListOf()

   companion object {
      // The keys "values" and "fields" must match the ones readArguments looks up.
      fun getBundle(customValues: ArrayList<CustomValue>, customFields: ArrayList<CustomUserField>): Bundle {
         val args = Bundle()
         args.putParcelableArrayList("values", customValues)
         args.putParcelableArrayList("fields", customFields)
         return args
      }
   }

   /**
    * Passed both to the validator and to every field view.
    */
   fun usePlainColours() = false

   override fun showLiveStreamBanner(liveNow: Boolean) {}

   override fun onCreate(savedInstanceState: Bundle?) {
      super.onCreate(savedInstanceState)

      setContentView(R.layout.activity_main)

      LayoutInflater.from(this).inflate(R.layout.activity_profile_edit, findViewById<ViewGroup>(R.id.container), true)

      // Injection must happen before performSave uses accountRepository.
      DiscipleApplication.getComponent().inject(this)

      saveButton = findViewById<TextView>(R.id.profile_save_button)

      // Must run before the loop below, since customFields stays empty until the extras are read.
      readArguments()

      val layout = findViewById<LinearLayout>(R.id.profile_edit_container)
      fieldsContainer = layout
      progressBar = findViewById<CircleProgressBar>(R.id.progress_bar)

      // Tapping the container background hides the soft keyboard.
      layout.onClick { if (it != null) ViewUtils.hideKeyboard(it) }

      saveButton.onClick {
         if (editProfileFieldValidator.validateAllUserFields(fieldsContainer, this@EditAccountActivity.usePlainColours()))
            performSave()
         else
            onSaveFailed()
      }

      // Clearing first means the container holds only views built from customFields.
      fieldsContainer.removeAllViews()
      customFields.forEach {
         val view = getViewForField(it)
         fieldsContainer.addView(view)
      }

      setToolbarTitle(TitleFormatter.formatTitle(getString(R.string.profile_edit)))

      // Sets the starting button state: with untouched fields hasChanged is false, so save stays
      // disabled until an edit.
      validate()
   }

   private fun readArguments() {
      intent.extras?.let {
         if (it.containsKey("values"))
            customValues = it.getParcelableArrayList("values")
         if (it.containsKey("fields"))
            customFields = it.getParcelableArrayList("fields")
      }
   }

   fun validate() {
      val valid = editProfileFieldValidator.validateAllUserFields(fieldsContainer, usePlainColours())
      val changed = hasChanged()
      // For example, fields that are valid but unchanged leave the button disabled.
      saveButton.isEnabled = valid && changed
   }

   fun checkIfFieldsAreValid() {
      // Same rule as validate, but it checks through areAllUserFieldsValid and passes no colour
      // flag.
      val valid = editProfileFieldValidator.areAllUserFieldsValid(fieldsContainer)
      val changed = hasChanged()
      saveButton.isEnabled = valid && changed
   }

   private fun hasChanged(): Boolean {
      var dataChanged = false
      // Only EditCustomFieldView children count; an empty container gives false.
      fieldsContainer.forEachChild { view ->
         if (view is EditCustomFieldView) {
            if (view.hasChanged())
               dataChanged = true
         }
      }
      return dataChanged
   }

   override fun onConfigurationChanged(newConfig: Configuration?) {
      super.onConfigurationChanged(newConfig)
      // Refreshes the date text of each CustomFieldInputView child after a configuration change.
      for (i in 0..fieldsContainer.childCount) {
         val child = fieldsContainer.getChildAt(i)
         if (child is CustomFieldInputView) {
            child.updateDateText()
         }
      }
   }

   override fun onBackPressed() {
      // Nothing changed means leaving at once; otherwise the dialog's confirm action performs the
      // default back behaviour.
      if (!hasChanged())
         super.onBackPressed()
      else
         DialogHelper.showConfirmDialog(this, "Discard changes?",
               "Changes haven't been saved. Do you wish to continue?",
               DialogInterface.OnClickListener { _, _ -> super.onBackPressed() })
   }

   private fun getViewForField(field: CustomUserField): View {
      // If several values share the field id the last one wins; with no match the view receives
      // null.
      val value = customValues.lastOrNull { it?.fieldId == field.id }
      val formField = EditCustomFieldView(this, field, value, usePlainColours()).apply { initView() }
      formField.setTextWatcher(object : TextWatcher {
         override fun afterTextChanged(s: Editable?) {
            // Each edit validates just this field, then recomputes the save button state across
            // all fields.
            editProfileFieldValidator.validateUserField(formField)
            checkIfFieldsAreValid()
         }

         override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

         override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

      })
      return formField
   }

   fun performSave() {
      val json = JsonObject()
      // Every field writes its own entry into one shared object, giving a body shaped like
      // {"values": {...}}.
      fieldsContainer.forEachChild {
         if (it is EditCustomFieldView)
            it.updateJsonObject(json)
      }
      val output = JsonObject().apply {
         add("values", json)
      }
      // The progress bar stays visible until onSaved or onSaveFailed hides it.
      setLoading(true)
      accountRepository.updateCustomUserValues(output)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer {
               // The first branch of fold leads to the failure path and the second to success.
               it.fold({
                  onSaveFailed()
               }, {
                  onSaved()
               })
            })
   }

   fun setLoading(loading: Boolean) {
      if (loading) {
         progressBar.setVisibility(View.VISIBLE)
      } else {
         progressBar.setVisibility(View.GONE)
      }
   }

   fun onSaved() {
      setLoading(false)
      finish()
   }

   /**
    * Also reached when validation fails on the save click, so it hides the progress bar even if it
    * was not shown.
    */
   fun onSaveFailed() {
      setLoading(false)
      ToastHelper().makeToast(this, getString(R.string.error_generic), false, false).show()
   }
}
