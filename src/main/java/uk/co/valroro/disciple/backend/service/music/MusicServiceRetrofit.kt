/*
 * Declares the music album HTTP endpoints for Retrofit, each returning a stream of the parsed
 * response body; create turns the interface into a working client from a configured Retrofit
 * instance.
 */
package uk.co.valroro.disciple.backend.service.music

import io.reactivex.Observable

import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

import uk.co.valroro.disciple.core.service.music.dto.ArchiveItemsDto
import uk.co.valroro.disciple.core.service.music.dto.MusicAlbumResponseDto
import uk.co.valroro.disciple.core.service.music.dto.MusicTracksDto

interface MusicServiceRetrofit {

    /**
     * A leading slash resolves against the base URL's host root, dropping any path in the base
     * URL.
     */
    @GET("/api/v1/music_albums")
    fun getMusicAlbums(@Query("album_type") albumType: String): Observable<ArchiveItemsDto>

    @GET("/api/v1/music_albums/{id}")
    fun getMusicAlbum(@Path("id") albumId: Long?): Observable<MusicAlbumResponseDto>

    @GET("/api/v1/music_albums/{music_album_id}/tracks")
    fun getMusicTracks(@Path("music_album_id") musicAlbumId: String): Observable<MusicTracksDto>

    companion object {
        fun create(retrofit: Retrofit): MusicServiceRetrofit {
            return retrofit.create(MusicServiceRetrofit::class.java)
        }
    }
}
