package uk.co.valroro.disciple.core.kernel.model.value

/**
 * What a post shows, by the server's media_type value.
 */
enum class MediaType2(val value: String) {
    TEXT("text"), IMAGE("image"), VIDEO("video"), GIF("gif");

    companion object {
        // A missing or unknown value is a text post.
        fun fromValue(value: String?): MediaType2 = values().firstOrNull { it.value == value } ?: TEXT
    }
}
