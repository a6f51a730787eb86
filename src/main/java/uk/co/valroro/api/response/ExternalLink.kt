package uk.co.valroro.api.response

import com.google.gson.annotations.SerializedName

/**
 * The preview card of a link, as it arrives on the link-preview channel. It is read with a plain
 * Gson, hence the explicit JSON names.
 */
class ExternalLink(
        @SerializedName("canonical_url") val canonicalUrl: String?,
        @SerializedName("og_metadata") val ogMetadata: OgMetadata?) {

    /**
     * The page's Open Graph data; image is the picture's url.
     */
    class OgMetadata(
            @SerializedName("title") val title: String?,
            @SerializedName("url") val url: String?,
            @SerializedName("image") val image: String?)

    override fun toString() = "ExternalLink(canonicalUrl=$canonicalUrl)"
}
