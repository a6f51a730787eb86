/*
 * Contract for music album data: a single album comes as an Either of error or nullable album, and
 * lists come as an EndlessList per AlbumType2. Tracks are handed out through a
 * MusicAlbumTracksManager. Playing state is set through one method and watched through a
 * BehaviorSubject.
 */
package uk.co.valroro.disciple.core.repository

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import uk.co.valroro.disciple.core.kernel.Either
import uk.co.valroro.disciple.core.kernel.events.EndlessList
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.repository.music.model.entity.MusicAlbum
import uk.co.valroro.disciple.core.repository.music.model.entity.MusicAlbumTracksManager
import uk.co.valroro.disciple.core.repository.music.model.value.AlbumType2

interface MusicRepository {
    fun reload(albumType: AlbumType2)
    fun getAlbum(albumId: Long): Observable<Either<BasicError, MusicAlbum?>>
    fun getAlbumes(albumType: AlbumType2): Observable<EndlessList<MusicAlbum>>
    /**
     * Takes the album id as a String, while getAlbum takes a Long.
     */
    fun getTracks(albumId: String): MusicAlbumTracksManager
    fun getPlayerStateWatcher(): BehaviorSubject<Boolean>
    fun setPlayingState(playing: Boolean)
}
