package uk.co.valroro.api.response

/**
 * The state of a changed email address: whether it must be confirmed before it is used.
 */
class ResponseEmail(val requiresConfirmation: Boolean?)
