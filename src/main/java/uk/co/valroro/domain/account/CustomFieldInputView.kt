/*
 * Builds one form row for a custom profile field. It inflates a text-input layout, sets it up by
 * the field's value type, and later writes the entered value into a JSON object keyed by the field
 * id. initView must run first, because it assigns the lateinit views and then calls
 * initInputLayout. Date and choice fields send taps on the visible text to a hidden focusable text
 * field, which opens a date picker or a single-choice dialog when it gains focus; those dialogs
 * write back into the visible text. myCalendar holds the picked date for serialising, and
 * previouslySelectedValue remembers the last choice between dialog openings.
 */
package uk.co.valroro.domain.account

import android.app.AlertDialog
import android.app.DatePickerDialog
import android.content.Context
import android.content.DialogInterface
import android.support.design.widget.TextInputLayout
import android.text.InputType
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.DatePicker
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import com.google.gson.JsonObject
import java.math.BigInteger
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import org.jetbrains.anko.leftPadding
import org.jetbrains.anko.onFocusChange
import org.jetbrains.anko.singleLine
import uk.co.valroro.disciple.core.kernel.model.entity.CustomValue
import uk.co.valroro.disciple.core.kernel.model.value.ValueType2
import uk.co.valroro.disciple.core.repository.account.model.entity.CustomUserField
import uk.co.valroro.view.ViewUtils
import uk.co.valroro.windowcleanerap.R

/**
 * A row for customField, prefilled from customValue when one is given; usePlainColours picks the
 * alternate layout resource.
 */
class CustomFieldInputView(context: Context, val customField: CustomUserField, val customValue: CustomValue?, val usePlainColours: Boolean = false) :
        RelativeLayout(context) {

    private lateinit var errorTextView: TextView

    private lateinit var textInputLayout: TextInputLayout

    private lateinit var textInputEditText: EditText

    /**
     * Hidden focus target, wired only for DATE and MULTIPLE fields; its gaining focus is what
     * opens their dialogs.
     */
    private lateinit var focusableEditText: EditText

    /**
     * Text shown at setup, kept for hasChanged; empty when there is no value or its string form is
     * null.
     */
    private var initialValue: String = ""

    /**
     * Last choice picked in the dialog; used as the preselection only when the value has no choice
     * of its own.
     */
    private var previouslySelectedValue: String? = null

    /**
     * Starts at the current time; for DATE fields it holds the date that updateJsonObject writes
     * out.
     */
    var myCalendar = Calendar.getInstance()


    /**
     * Call before any other method, since they all read lateinit views that are assigned here.
     */
    fun initView() {

        val containerLPs = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val id = if (usePlainColours) R.layout.profile_edit_text_input_plain_colours else R.layout.profile_edit_text_input
        val theView = View.inflate(context, id, null)

        errorTextView = theView.findViewById<TextView>(R.id.textinput_error) as TextView
        textInputLayout = theView.findViewById<TextInputLayout>(R.id.text_input_layout) as TextInputLayout
        textInputEditText = theView.findViewById<EditText>(R.id.text_input_edittext) as EditText
        focusableEditText = theView.findViewById<EditText>(R.id.focusable_et) as EditText


        // Anko's leftPadding is in pixels, so this is 7 px and not density-scaled.
        errorTextView.leftPadding = 7

        containerLPs.addRule(CENTER_HORIZONTAL)

        theView.layoutParams = containerLPs


        initInputLayout()

        addView(theView)
    }

    /**
     * Plain string comparison, so any edit, even whitespace only, counts as a change.
     */
    fun hasChanged(): Boolean {
        val text = textInputEditText.text.toString()
        return (initialValue != text)
    }


    fun getTextInputLayout(): TextInputLayout {
        return textInputLayout
    }

    fun initInputLayout() {
        val layout = textInputLayout
        // Required fields get a trailing asterisk, e.g. a field named Age shows "Age*".
        layout.hint = if (customField.isRequired()) customField.getName() + "*" else customField.getName()
        layout.helperText = getHelperText()
        val menu = customValue
        initialValue = (if (menu != null) menu.getValueAsString(customField.getType()) else null) ?: ""
        val editText = textInputEditText
        editText.setText(initialValue)
        val fieldType = customField.getType()
        when (fieldType) {
            // The counter marks text past 1000 characters but does not stop typing; the field may
            // wrap over several lines.
            ValueType2.LONG -> {
                layout.counterMaxLength = 1000
                layout.isCounterEnabled = true
                editText.singleLine = false
            }
            ValueType2.DATE -> {
                focusableEditText.apply {
                    setFocusable(true)
                    setFocusableInTouchMode(true)
                    setEnabled(true)
                    // Fires only when focus is gained, so later taps while this field keeps focus
                    // are handled by the click listener's else branch.
                    onFocusChange({ view, hasFocus -> if (hasFocus) showDatePicker(this@CustomFieldInputView.context, customField)})
                }
                textInputEditText.apply {
                    // The visible field cannot take focus, so no keyboard opens. The first tap
                    // moves focus to the hidden field, whose listener opens the picker; later taps
                    // open the picker directly.
                    setFocusable(false)
                    layout.isCounterEnabled = false
                    setLines(1)
                    setOnClickListener(object : View.OnClickListener {
                        public override fun onClick(view: View?) {

                            if (!focusableEditText.hasFocus()) {
                                focusableEditText.requestFocus()
                            } else {
                                showDatePicker(this@CustomFieldInputView.context, customField)

                            }

                        }

                    })
                }

                // Seeds the calendar from the stored date so both the picker and the JSON start
                // from it.
                customValue?.getDate()?.let {
                    myCalendar.time = it

                }
            }
            // Same hidden-focus pattern as DATE, but it opens the single-choice dialog.
            ValueType2.MULTIPLE -> {

                focusableEditText.apply {
                    setEnabled(true)
                    setFocusable(true)
                    setFocusableInTouchMode(true)
                    onFocusChange({ view, hasFocus -> if (hasFocus) showDialog(this@CustomFieldInputView.context, customValue, customField)})
                }

                layout.isCounterEnabled = false

                textInputEditText.apply {
                    setFocusable(false)
                    setOnClickListener(object : View.OnClickListener {
                        public override fun onClick(view: View?) {

                            if (!focusableEditText.hasFocus()) {
                                focusableEditText.requestFocus()
                            } else {
                                showDialog(this@CustomFieldInputView.context, customValue, customField)

                            }

                        }

                    })
                    setLines(1)

                }

            }

            ValueType2.NUMBER -> {
                layout.isCounterEnabled = true
                layout.counterMaxLength = 15
                // Restricts the keyboard to digits. The counter marks text past 15 characters.
                editText.setInputType(InputType.TYPE_CLASS_NUMBER)
                editText.setMaxLines(1)
                editText.setLines(1)
            }
            ValueType2.SHORT -> {
                layout.isCounterEnabled = true
                layout.counterMaxLength = 60
                editText.setInputType(InputType.TYPE_CLASS_TEXT)
                editText.setMaxLines(1)
                editText.setLines(1)
            }
            ValueType2.URL -> {
                layout.isCounterEnabled = true
                layout.counterMaxLength = 1000
                editText.setInputType(InputType.TYPE_CLASS_TEXT)
                editText.setMaxLines(1)
                editText.setLines(1)
            }
            else -> {
            }
        }


    }

    /**
     * Public fields get a single space; private fields get one of two notices, depending on
     * whether they are required.
     */
    fun getHelperText(): String {
        if (customField.isPublic()) {
            return " "
        } else {
            if (customField.isRequired()) {
                return "*Required. Not displayed on your profile."
            } else {
                return "Not displayed on your profile"
            }

        }
    }


    /**
     * Listeners are added, not replaced, so calling this twice leaves both watchers active.
     */
    fun setTextWatcher(textWatcher: TextWatcher) {
        textInputEditText.addTextChangedListener(textWatcher)
    }

    /**
     * Blank text is stored as JSON null under the field id. NUMBER text is parsed as a BigInteger,
     * and text that is not an integer makes it throw NumberFormatException. DATE ignores the text
     * and writes myCalendar as yyyy-MM-dd in the US locale, so 5 March 2021 becomes "2021-03-05".
     * Any other type stores the raw text.
     */
    fun updateJsonObject(result: JsonObject) {
        val k = customField.getId().toString()
        with(textInputEditText.text.toString()) {
            when {
                this.isNullOrBlank() -> result.add(k, null)
                customField.getType() == ValueType2.NUMBER -> result.addProperty(k, BigInteger(this))
                customField.getType() == ValueType2.DATE -> {
                    val fmt = SimpleDateFormat("yyyy-MM-dd", Locale.US)
                    val dateAsString = fmt.format(myCalendar.time)
                    result.addProperty(k, dateAsString)
                }
                else -> result.addProperty(k, textInputEditText.text.toString())
            }
        }
    }

    /**
     * Redraws a set date in the short format of the current locale, as after a configuration
     * change. A cleared field or one of another type is left as it is.
     */
    fun updateDateText() {
        if (customField.getType() == ValueType2.DATE && textInputEditText.text.isNotEmpty()) {
            textInputEditText.setText(DateFormat.getDateInstance(DateFormat.SHORT).format(myCalendar.time))
        }
    }

    /**
     * Whenever customValue has a date, the calendar is reset to it, so the picker reopens on the
     * stored date rather than on the last date picked here.
     */
    private fun showDatePicker(context: Context, field: CustomUserField) {
        ViewUtils.hideKeyboard(this)
        customValue?.getDate()?.let {
            with(this@CustomFieldInputView) {
                myCalendar!!.setTime(it)
            }
        }
        val date = object : DatePickerDialog.OnDateSetListener {

            override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {

                this@CustomFieldInputView.myCalendar.set(Calendar.DATE, dayOfMonth)
                this@CustomFieldInputView.myCalendar.set(Calendar.MONTH, month)
                this@CustomFieldInputView.myCalendar.set(Calendar.YEAR, year)


                // Only the display uses the locale's short format, e.g. 3/5/21 in the US; the JSON
                // takes the date from myCalendar.
                this@CustomFieldInputView.textInputEditText.setText(DateFormat.getDateInstance(DateFormat.SHORT).format(this@CustomFieldInputView.myCalendar.time))


            }

        }
        val datePickerDialog = DatePickerDialog(context, date, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH), myCalendar.get(Calendar.DAY_OF_MONTH))

        // Only optional fields get Clear. It empties the text but leaves myCalendar unchanged, so
        // updateJsonObject's blank branch sends null.
        if (!field.isRequired()) {

            datePickerDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "Clear", object : DialogInterface.OnClickListener {
                public override fun onClick(dialogInterface: DialogInterface?, which: Int) {
                    textInputEditText.setText("")

                }


            })

        }

        datePickerDialog.show()

    }


    /**
     * Choice names come from the field's choices, or an empty list when it has none.
     */
    fun showDialog(context: Context, value: CustomValue?, customField: CustomUserField) {
        ViewUtils.hideKeyboard(this)

        val ss = customField.getChoices()?.map { it.getName() }?.toTypedArray() ?: emptyArray<String>()
        val alertDialog = AlertDialog.Builder(context)
        alertDialog.setTitle(customField.getName())
        // Preselects the value's stored choice, or else the last pick. A name not in the list
        // gives -1, which is moved to 0, so the first item is checked.
        var selected = ss.indexOf(value?.getChoice() ?: previouslySelectedValue)
        if (selected < 0) selected = 0

        alertDialog.setSingleChoiceItems(ss, selected, object : DialogInterface.OnClickListener {
            public override fun onClick(dialogInterface: DialogInterface, which: Int) {
                selected = which
                previouslySelectedValue = ss[selected]
                // The pick is written both into customValue, when present, and into the visible
                // text, so the next opening preselects it.
                value?.setChoice(previouslySelectedValue!!)
                textInputEditText.setText(previouslySelectedValue)

                dialogInterface.dismiss()
            }
        })


        // The neutral button is added on the built dialog, so create must come before setButton.
        val dialog = alertDialog.create()
        if (!customField.isRequired()) {
            // Clear empties only the text; the value's choice and previouslySelectedValue keep the
            // last pick.
            dialog.setButton(DialogInterface.BUTTON_NEUTRAL, "Clear", object : DialogInterface.OnClickListener {
                public override fun onClick(dialogInterface: DialogInterface?, which: Int) {
                    textInputEditText.setText("")

                }


            })

        }
        dialog.show()

    }

}
