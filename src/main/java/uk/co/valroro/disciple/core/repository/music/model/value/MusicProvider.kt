package uk.co.valroro.disciple.core.repository.music.model.value

/**
 * A music service an album can be opened in: its name for the user and its own address, opened
 * when its app is missing.
 */
enum class MusicProvider(private val providerName: String, val url: String) {
    SPOTIFY("Spotify", "https://www.spotify.com"),
    APPLE_MUSIC("Apple Music", "https://music.apple.com"),
    OTHER("Other", "");

    fun getName(): String = providerName
}
