/*
 * Gson model for a card preview; the external_link JSON field fills externalLink, which only this
 * class can set.
 */
package uk.co.valroro.api.response

import com.google.gson.annotations.SerializedName

class CardPreviewResponse {
    @SerializedName("external_link")
    var externalLink: ExternalLink? = null
        private set

    override fun toString(): String {
        return "CardPreviewResponse(externalLink=$externalLink)"
    }
}
