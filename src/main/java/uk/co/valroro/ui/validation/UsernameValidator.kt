/*
 * Checks a proposed username by its trimmed length and against the original name, reporting
 * exactly one outcome through the callback.
 */
package uk.co.valroro.ui.validation

class UsernameValidator(private val initialName : String?, private val maxLength: Int, private val callback: UsernameValidatorCallback) {

    fun validate(value: String?, checkIfUsernameIsTheSame: Boolean = true): Boolean {
        // A null value or fewer than 3 trimmed characters is too short; for example, " ab " trims
        // to length 2.
        if (value?.trim() == null || value.trim().length < 3) {
            callback.onUsernameTooShort()
        } else if (value.trim().length > maxLength) {
            callback.onUsernameTooLong()
        } else if (checkIfUsernameIsTheSame && initialName != null && initialName == value.trim()) {
            callback.onUsernameUnchanged()
        } else {
            callback.onUsernameValid()
            return true
        }
        return false
    }
}
