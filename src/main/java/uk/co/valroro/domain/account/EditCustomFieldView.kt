package uk.co.valroro.domain.account

/**
 * The edit profile screen names the custom field input row its edit view.
 */
typealias EditCustomFieldView = CustomFieldInputView
