/*
 * Loads the tracks of one album from the music service and feeds them into an endless-list
 * manager, whose list observers read through list(). reload clears the manager, fetches on the io
 * scheduler, converts each returned item into a MusicAlbum entry and then either reports the error
 * to the manager or appends the entries.
 */
package uk.co.valroro.disciple.core.repository.music.model.entity

import io.reactivex.Observable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import uk.co.valroro.disciple.core.kernel.Either
import uk.co.valroro.disciple.core.kernel.events.EndlessList
import uk.co.valroro.disciple.core.kernel.events.EndlessListManager
import uk.co.valroro.disciple.core.kernel.events.EndlessListManagerImpl
import uk.co.valroro.disciple.core.kernel.map
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.repository.music.converter.MusicConverters
import uk.co.valroro.disciple.core.service.music.MusicService2
import uk.co.valroro.disciple.core.service.music.dto.MusicTracksDto

class MusicAlbumTracksManager(
    private val albumId: String,
    private val musicService: MusicService2
) {

    // Converts the tracks response into albums, skipping items that cannot be converted
    private object ResponseMapper : Function<Either<BasicError, MusicTracksDto>, Either<BasicError, List<MusicAlbum>>> {
        override fun apply(t: Either<BasicError, MusicTracksDto>): Either<BasicError, List<MusicAlbum>> = map(t) {
            // Items the converter returns null for are dropped, so 10 items with 2 unconvertible
            // give 8 entries.
            it.tracks.mapNotNull { MusicConverters.convertArchiveItem(it) }.toList()
        }
    }

    /**
     * The state that reload writes and list() exposes.
     */
    private val manager: EndlessListManager<MusicAlbum> = EndlessListManagerImpl()

    fun list(): Observable<EndlessList<MusicAlbum>> = manager.list

    fun reload() {
        // Clearing first makes the appended results replace earlier ones instead of adding to
        // them.
        manager.reset()
        musicService
            .getMusicTracks(albumId)
            .observeOn(Schedulers.io())
            .subscribeOn(Schedulers.io())
            .map(ResponseMapper)
            .subscribe(Consumer<Either<BasicError, List<MusicAlbum>>> {
                // The error branch passes code, message and cause to the manager; the success
                // branch appends the whole list at once.
                it.fold({ error ->
                    manager.error(error.code, error.message, error.cause)
                }, { result ->
                    manager.append(result)
                })
            })
    }
}
