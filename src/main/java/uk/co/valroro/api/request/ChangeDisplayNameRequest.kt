/*
 * Request body with the new display name, which may be null.
 */
package uk.co.valroro.api.request

data class ChangeDisplayNameRequest(val displayName: String?)
