package uk.co.valroro.ui.profile.edit

import uk.co.valroro.ui.validation.ProfileFieldValidator

/**
 * The profile edit screens' name for ProfileFieldValidator.
 */
typealias EditProfileFieldValidator = ProfileFieldValidator
