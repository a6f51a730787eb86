package uk.co.valroro.disciple.core.service.music

import io.reactivex.Observable
import uk.co.valroro.disciple.core.kernel.Either
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.service.music.dto.ArchiveItemsDto
import uk.co.valroro.disciple.core.service.music.dto.MusicAlbumResponseDto
import uk.co.valroro.disciple.core.service.music.dto.MusicTracksDto

/**
 * Music albums of a type, one album, and an album's tracks; failures come back as a Left.
 */
interface MusicService2 {
    fun getAlbumes(albumType: String): Observable<Either<BasicError, ArchiveItemsDto>>
    fun getMusicAlbum(albumId: Long?): Observable<Either<BasicError, MusicAlbumResponseDto>>
    fun getMusicTracks(musicAlbumId: String): Observable<Either<BasicError, MusicTracksDto>>
}
