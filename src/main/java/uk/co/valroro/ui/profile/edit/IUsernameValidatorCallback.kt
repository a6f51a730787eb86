package uk.co.valroro.ui.profile.edit

import uk.co.valroro.ui.validation.UsernameValidatorCallback

/**
 * A UsernameValidatorCallback in the change-name dialog's terms: a name too short counts as
 * empty, a name too long as invalid, and an unchanged name resets the field.
 */
interface IUsernameValidatorCallback : UsernameValidatorCallback {
    fun onEmptyName()

    fun onInvalidName()

    fun onNameReset()

    fun onValidName()

    override fun onUsernameTooShort() = onEmptyName()

    override fun onUsernameTooLong() = onInvalidName()

    override fun onUsernameUnchanged() = onNameReset()

    override fun onUsernameValid() = onValidName()
}
