/*
 * Inflates one of two text-input layouts into this row and sets its hint, helper text, starting
 * text and input behaviour from the field's value type. Typed text lives in the EditText. A date
 * is also kept in calendar, which initView, the date picker, updateDateText and updateJsonObject
 * all share. hasChanged compares the current text with the text initView set. Anything that uses
 * textInputLayout or editText before initView throws UninitializedPropertyAccessException.
 */
package uk.co.valroro.view

import android.app.AlertDialog
import android.app.DatePickerDialog
import android.content.Context
import android.support.design.widget.TextInputLayout
import android.text.InputType
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.RelativeLayout
import com.google.gson.JsonObject
import java.math.BigInteger
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import uk.co.valroro.model.CustomUserField
import uk.co.valroro.model.CustomValue
import uk.co.valroro.model.ValueType
import uk.co.valroro.windowcleanerap.R

/**
 * One input row of the profile edit screen for a custom field of the app's own model (the account
 * screen's CustomFieldInputView does the same for the core model). initView must run first.
 */
class UserFieldView(context: Context, val customField: CustomUserField, private val customValue: CustomValue?, private val usePlainColours: Boolean = false) :
        RelativeLayout(context) {

    lateinit var textInputLayout: TextInputLayout
        private set

    private lateinit var editText: EditText

    private var initialValue: String = ""

    private val calendar: Calendar = Calendar.getInstance()

    /**
     * Required fields say so; the others only that the value stays private.
     */
    val helperText: String
        get() = if (customField.mandatory == true) "*Required" else " "

    fun initView() {
        val layoutId = if (usePlainColours) R.layout.profile_edit_text_input_plain_colours else R.layout.profile_edit_text_input
        val view = View.inflate(context, layoutId, null)
        textInputLayout = view.findViewById(R.id.text_input_layout)
        editText = view.findViewById(R.id.text_input_edittext)
        view.layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        // mandatory may be null, and only true counts, so null and false both leave the title
        // without the asterisk.
        textInputLayout.hint = if (customField.mandatory == true) "${customField.title}*" else customField.title
        textInputLayout.helperText = helperText
        // A date starts as its pretty string, which is also the text hasChanged later compares
        // against. Without a stored value the field starts empty.
        initialValue = customValue?.let { if (it.valueType == ValueType.date) it.getPrettyString() else it.value } ?: ""
        // Without a non-empty stored date, calendar keeps the current time, so the picker opens on
        // today.
        customValue?.takeIf { it.valueType == ValueType.date && it.value.isNotEmpty() }?.let { calendar.time = it.getDate() }
        editText.setText(initialValue)

        when (customField.valueType) {
            ValueType.long_text -> {
                // Long text gets a 1000-character counter and several lines. The else branch gives
                // each unlisted type a 255 counter, while number, url, date and multiple_choice
                // get none.
                textInputLayout.isCounterEnabled = true
                textInputLayout.counterMaxLength = 1000
                editText.setSingleLine(false)
            }
            ValueType.number -> editText.inputType = InputType.TYPE_CLASS_NUMBER
            ValueType.url -> editText.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_URI
            ValueType.date -> {
                // The field is not focusable, so a tap brings up no keyboard and the value changes
                // only through the dialog the click opens.
                editText.isFocusable = false
                editText.setOnClickListener { showDatePicker() }
            }
            ValueType.multiple_choice -> {
                editText.isFocusable = false
                editText.setOnClickListener { showChoices() }
            }
            else -> {
                textInputLayout.isCounterEnabled = true
                textInputLayout.counterMaxLength = 255
            }
        }
        addView(view)
    }

    fun hasChanged(): Boolean = editText.text.toString() != initialValue

    fun setTextWatcher(textWatcher: TextWatcher) {
        editText.addTextChangedListener(textWatcher)
    }

    /**
     * Writes this field's value under its id: blank as null, numbers as numbers, dates as
     * yyyy-MM-dd, anything else as text.
     */
    fun updateJsonObject(result: JsonObject?) {
        if (result == null) return
        val key = customField.id.toString()
        val text = editText.text.toString()
        when {
            text.isBlank() -> result.add(key, null)
            // Blank text is handled first, so BigInteger never sees empty input; text it cannot
            // parse throws NumberFormatException.
            customField.valueType == ValueType.number -> result.addProperty(key, BigInteger(text))
            // The date comes from calendar, not from the shown text, so it follows the last picked
            // or stored date.
            customField.valueType == ValueType.date ->
                result.addProperty(key, SimpleDateFormat("yyyy-MM-dd", Locale.US).format(calendar.time))
            else -> result.addProperty(key, text)
        }
    }

    /**
     * Redraws a set date in the current locale's short format, as after a configuration change.
     */
    fun updateDateText() {
        if (customField.valueType == ValueType.date && editText.text.isNotEmpty()) {
            editText.setText(DateFormat.getDateInstance(DateFormat.SHORT).format(calendar.time))
        }
    }

    private fun showDatePicker() {
        ViewUtils.hideKeyboard(this)
        // The listener's month is zero-based like Calendar's, so picking 5 March sets month 2. The
        // text is then redrawn from calendar in the short format.
        DatePickerDialog(context, DatePickerDialog.OnDateSetListener { _, year, month, dayOfMonth ->
            calendar.set(year, month, dayOfMonth)
            editText.setText(DateFormat.getDateInstance(DateFormat.SHORT).format(calendar.time))
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show()
    }

    /**
     * The field's choices, the one set (else the first) selected; the chosen name becomes the value.
     * Optional fields may be cleared.
     */
    private fun showChoices() {
        ViewUtils.hideKeyboard(this)
        val names = customField.choices?.map { it.name }?.toTypedArray() ?: emptyArray()
        // indexOf gives -1 when the text matches no choice (empty, for example), and max turns
        // that into 0 so the first item is checked.
        val chooser = AlertDialog.Builder(context)
                .setTitle(customField.title)
                .setSingleChoiceItems(names, Math.max(names.indexOf(editText.text.toString()), 0)) { dialog, which ->
                    editText.setText(names[which])
                    dialog.dismiss()
                }
        // Only fields not marked mandatory get Clear, which empties the text so that
        // updateJsonObject writes null.
        if (customField.mandatory != true) chooser.setNeutralButton("Clear") { _, _ -> editText.setText("") }
        chooser.show()
    }
}
