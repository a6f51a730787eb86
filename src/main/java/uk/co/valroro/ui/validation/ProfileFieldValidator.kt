/*
 * Checks profile input fields that are direct children of a container. Each field is either marked
 * red with one error message, or gets its helper text and normal colour back. There are two
 * parallel method families: one for UserFieldView rows, set up through ValueType and a nullable
 * mandatory flag, and one for CustomFieldInputView rows, set up through ValueType2 and isRequired.
 * The validate methods change the UI, while the is and are methods only report a result. Every
 * check reads the TextInputEditText with id text_input_edittext inside the field's
 * TextInputLayout.
 */
package uk.co.valroro.ui.validation

import android.support.design.widget.TextInputEditText
import android.support.design.widget.TextInputLayout
import android.util.Patterns
import android.view.View
import android.view.ViewGroup
import uk.co.valroro.disciple.R.id as ViewIds
import uk.co.valroro.disciple.core.kernel.model.value.ValueType2
import uk.co.valroro.domain.account.CustomFieldInputView
import uk.co.valroro.model.ValueType
import uk.co.valroro.view.UserFieldView
import uk.co.valroro.windowcleanerap.R

class ProfileFieldValidator {

    private val mandatoryError = "*Required"
    private val lengthError = "This field is too long"
    private val urlError = "Not a valid URL"

    /**
     * A null root returns true. Only direct children are examined, so fields nested inside another
     * ViewGroup are skipped, and grey picks the colour used for valid text.
     */
    fun validateAllFields(rootView: ViewGroup?, grey: Boolean = false): Boolean {
        if (rootView == null) return true
        var childView: View
        var isFieldValid = true
        for (index in 0 until rootView.childCount) {
            childView = rootView.getChildAt(index)
            if (childView is UserFieldView) {
                val field = childView
                // The call comes before && so every field is still marked after an earlier one
                // fails. Reversing the operands would short-circuit and leave later fields
                // unmarked.
                isFieldValid = validateField(field, grey) && isFieldValid
            }
        }
        return isFieldValid
    }

    /**
     * Walks the direct children the same way as validateAllFields but calls isFieldValid, so no
     * colours, errors or helper texts change.
     */
    fun areAllFieldsValid(rootView: ViewGroup?): Boolean {
        if (rootView == null) return true
        var childView: View
        var isFieldValid = true
        for (index in 0 until rootView.childCount) {
            childView = rootView.getChildAt(index)
            if (childView is UserFieldView) {
                val field = childView
                isFieldValid = isFieldValid(field) && isFieldValid
            }
        }
        return isFieldValid
    }

    fun isFieldValid(field: UserFieldView): Boolean {
        val textInput = field.textInputLayout
        val mandatoryFilled = isMandatoryFilled(field)
        // Multiple-choice fields skip the length rule entirely and always pass it.
        val lengthValid = if (field.customField.valueType == ValueType.multiple_choice) true else isLengthValid(textInput)

        return mandatoryFilled && lengthValid
    }

    /**
     * The checks follow a fixed order: missing mandatory value, then length, then URL format, so
     * only the first failure's message is shown. The returned value combines only the mandatory
     * and length results.
     */
    fun validateField(field: UserFieldView, grey: Boolean = false): Boolean {
        val textInput = field.textInputLayout
        val mandatoryFilled = isMandatoryFilled(field)
        val urlValid = isUrlValid(field)
        val lengthValid = if (field.customField.valueType == ValueType.multiple_choice) true else isLengthValid(textInput)
        val isFieldValid = mandatoryFilled && lengthValid

        // When grey is true, valid text uses the fixed grey; otherwise it uses the profile-edit
        // value colour.
        val usualColor = if (grey) R.color.fixed_color_grey_99 else R.color.ref_profile_edit_edittext_value
        val greyColor = field.textInputLayout.context.resources.getColor(usualColor)
        val redColor = field.textInputLayout.context.resources.getColor(R.color.disciple_red)

        if (!mandatoryFilled) {
            textInput.editText?.setTextColor(redColor)
            // Each error branch sets the helper text to a single space before setting error. The
            // success branch puts the field's own helper text back.
            field.textInputLayout.helperText = " "
            field.textInputLayout.error = mandatoryError
        } else if (!lengthValid) {
            textInput.editText?.setTextColor(redColor)
            field.textInputLayout.helperText = " "
            field.textInputLayout.error = lengthError
        } else if (!urlValid) {
            textInput.editText?.setTextColor(redColor)
            field.textInputLayout.helperText = " "
            field.textInputLayout.error = urlError
        } else {
            field.textInputLayout.helperText = field.helperText
            textInput.editText?.setTextColor(greyColor)
        }
        return isFieldValid
    }

    /**
     * Empty text passes, and only url-typed fields are matched. The whole string must match
     * Patterns.WEB_URL, so "example.com" passes while "not a url" fails.
     */
    private fun isUrlValid(field: UserFieldView): Boolean {
        val editInput = field.textInputLayout.findViewById<TextInputEditText>(ViewIds.text_input_edittext)
        if (!editInput.text.isNullOrEmpty() && field.customField.valueType == ValueType.url) {
            return Patterns.WEB_URL.matcher(editInput.text.toString()).matches()
        } else {
            return true
        }
    }

    private fun isMandatoryFilled(field: UserFieldView): Boolean {
        val editInput = field.textInputLayout.findViewById<TextInputEditText>(ViewIds.text_input_edittext)
        // A null mandatory flag counts as not mandatory, so an empty field fails only when
        // mandatory is explicitly true.
        return !editInput.text.isNullOrEmpty() || !(field.customField.mandatory ?: false)
    }

    /**
     * Length is checked only when the layout's counter is enabled. With counterMaxLength 50, 50
     * characters pass and 51 fail.
     */
    private fun isLengthValid(layout: TextInputLayout): Boolean {
        val editInput = layout.findViewById<TextInputEditText>(ViewIds.text_input_edittext)
        val counterEnabled = layout.isCounterEnabled
        val tooLong = editInput.text!!.length > layout.counterMaxLength
        return !counterEnabled || !tooLong
    }

    /**
     * The CustomFieldInputView counterpart of areAllFieldsValid: it reports without changing the
     * UI and returns true for a null root.
     */
    fun areAllUserFieldsValid(rootView: ViewGroup?): Boolean {
        if (rootView == null) return true
        var childView: View
        var isFieldValid = true
        for (index in 0 until rootView.childCount) {
            childView = rootView.getChildAt(index)
            if (childView is CustomFieldInputView) {
                val field = childView
                isFieldValid = isUserFieldValid(field) && isFieldValid
            }
        }
        return isFieldValid
    }

    fun validateAllUserFields(rootView: ViewGroup?, grey: Boolean = false): Boolean {
        if (rootView == null) return true
        var childView: View
        var isFieldValid = true
        for (index in 0 until rootView.childCount) {
            childView = rootView.getChildAt(index)
            if (childView is CustomFieldInputView) {
                val field = childView
                // As in validateAllFields, the call comes before && so every field is marked even
                // after a failure.
                isFieldValid = validateUserField(field, grey) && isFieldValid
            }
        }
        return isFieldValid
    }

    fun isUserFieldValid(field: CustomFieldInputView): Boolean {
        val textInput = field.getTextInputLayout()
        val mandatoryFilled = isUserMandatoryFilled(field)
        // ValueType2.MULTIPLE fields skip the length rule.
        val lengthValid = if (field.customField.type == ValueType2.MULTIPLE) true else isLengthValid(textInput)

        return mandatoryFilled && lengthValid
    }

    /**
     * Uses the same order and marking as validateField, but here the URL result is also part of
     * the returned value.
     */
    fun validateUserField(field: CustomFieldInputView, grey: Boolean = false): Boolean {
        val textInput = field.getTextInputLayout()
        val mandatoryFilled = isUserMandatoryFilled(field)
        val urlValid = isUserUrlValid(field)
        val lengthValid = if (field.customField.type == ValueType2.MULTIPLE) true else isLengthValid(textInput)
        val isFieldValid = mandatoryFilled && lengthValid && urlValid

        val usualColor = if (grey) R.color.fixed_color_grey_99 else R.color.ref_profile_edit_edittext_value
        val greyColor = field.getTextInputLayout().context.resources.getColor(usualColor)
        val redColor = field.getTextInputLayout().context.resources.getColor(R.color.disciple_red)

        if (!mandatoryFilled) {
            textInput.editText?.setTextColor(redColor)
            field.getTextInputLayout().helperText = " "
            field.getTextInputLayout().error = mandatoryError
        } else if (!lengthValid) {
            textInput.editText?.setTextColor(redColor)
            field.getTextInputLayout().helperText = " "
            field.getTextInputLayout().error = lengthError
        } else if (!urlValid) {
            textInput.editText?.setTextColor(redColor)
            field.getTextInputLayout().helperText = " "
            field.getTextInputLayout().error = urlError
        } else {
            field.getTextInputLayout().helperText = field.getHelperText()
            textInput.editText?.setTextColor(greyColor)
        }
        return isFieldValid
    }

    private fun isUserMandatoryFilled(field: CustomFieldInputView): Boolean {
        val editInput = field.getTextInputLayout().findViewById<TextInputEditText>(ViewIds.text_input_edittext)
        // An empty field fails only when isRequired is true.
        return !editInput.text.isNullOrEmpty() || !field.customField.isRequired
    }

    /**
     * Applies the same rule as isUrlValid to ValueType2.URL fields.
     */
    private fun isUserUrlValid(field: CustomFieldInputView): Boolean {
        val editInput = field.getTextInputLayout().findViewById<TextInputEditText>(ViewIds.text_input_edittext)
        if (!editInput.text.isNullOrEmpty() && field.customField.type == ValueType2.URL) {
            return Patterns.WEB_URL.matcher(editInput.text.toString()).matches()
        } else {
            return true
        }
    }
}
