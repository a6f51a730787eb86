package uk.co.valroro.disciple.core.repository.music.model.entity

/**
 * One page of albums; items that could not be converted (null) are left out.
 */
class MusicAlbumList(albums: List<MusicAlbum?>) {
    val list: List<MusicAlbum> = albums.filterNotNull()
}
