/*
 * Wraps the music HTTP endpoints so each call emits an Either instead of failing: a response
 * becomes Right, and an error in the stream becomes a Left carrying a BasicError, so subscribers
 * get failures as values rather than through onError.
 */
package uk.co.valroro.disciple.backend.service.music

import io.reactivex.Observable

import uk.co.valroro.disciple.core.kernel.Either
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.service.music.MusicService2
import uk.co.valroro.disciple.core.service.music.dto.ArchiveItemsDto
import uk.co.valroro.disciple.core.service.music.dto.MusicAlbumResponseDto
import uk.co.valroro.disciple.core.service.music.dto.MusicTracksDto

class MusicServiceImpl(val retrofit: MusicServiceRetrofit) : MusicService2 {

    override fun getMusicTracks(musicAlbumId: String): Observable<Either<BasicError, MusicTracksDto>> {
        return retrofit
            .getMusicTracks(musicAlbumId)
            .map {
                // The cast widens Right to the declared Either type so onErrorReturn can return a
                // Left on the same stream.
                Either.Right(it) as Either<BasicError, MusicTracksDto>
            }
            .onErrorReturn {
                // Every failure gets code -1; a throwable with no message gives an empty text, and
                // the throwable itself is kept for callers.
                Either.Left(BasicError(-1, it.localizedMessage ?: "", it))
            }
    }

    override fun getAlbumes(albumType: String): Observable<Either<BasicError, ArchiveItemsDto>> {
        return retrofit
            .getMusicAlbums(albumType)
            .map {
                Either.Right(it) as Either<BasicError, ArchiveItemsDto>
            }
            .onErrorReturn {
                Either.Left(BasicError(-1, it.localizedMessage ?: "", it))
            }
    }

    override fun getMusicAlbum(albumId: Long?): Observable<Either<BasicError, MusicAlbumResponseDto>> {
        return retrofit
            .getMusicAlbum(albumId)
            .map {
                Either.Right(it) as Either<BasicError, MusicAlbumResponseDto>
            }
            .onErrorReturn {
                Either.Left(BasicError(-1, it.localizedMessage ?: "", it))
            }
    }
}
