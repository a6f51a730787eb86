package uk.co.valroro.disciple.core.repository.music.model.value

/**
 * The kinds of music album, one tab each in values() order; id is the album_type the server is
 * asked for.
 */
enum class AlbumType2(val id: String) {
    ALBUM("album"),
    SINGLE("single"),
    EP("ep")
}
