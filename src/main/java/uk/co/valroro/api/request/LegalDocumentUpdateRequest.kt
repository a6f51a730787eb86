package uk.co.valroro.api.request

import com.google.gson.annotations.SerializedName

/**
 * The versions of the legal documents the user has just agreed to. A null version is not sent,
 * so the server keeps what it had for that document.
 */
data class LegalDocumentUpdateRequest(
        val privacyPolicyVersion: Int?,
        @SerializedName("terms_conditions_version") val termsCondVersion: Int?)
