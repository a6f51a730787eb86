/*
 * Holds the email returned after a change; its setter is private to this class.
 */
package uk.co.valroro.api.response

class ChangeEmailResponse {
    var email: ResponseEmail? = null
        private set
}
