package uk.co.valroro.ui.validation

/**
 * Told by UsernameValidator which single outcome a validation had.
 */
interface UsernameValidatorCallback {
    fun onUsernameTooShort()

    fun onUsernameTooLong()

    fun onUsernameUnchanged()

    fun onUsernameValid()
}
