/*
 * Serves music albums grouped by album type through per-type endless list managers, and also
 * fetches single albums and album track managers from the music service. Each album type gets one
 * manager, created on first use and kept in a map. getAlbumes exposes that manager's published
 * list, while reload resets the same manager and fills it with converted service results or
 * errors. Callers therefore subscribe through getAlbumes and trigger loading with reload. A
 * separate playing flag is held in a BehaviorSubject.
 */
package uk.co.valroro.disciple.core.repository.music

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import uk.co.valroro.disciple.core.kernel.ErrorMapper
import uk.co.valroro.disciple.core.kernel.Either
import uk.co.valroro.disciple.core.kernel.map
import uk.co.valroro.disciple.core.kernel.events.EndlessList
import uk.co.valroro.disciple.core.kernel.events.EndlessListManager
import uk.co.valroro.disciple.core.kernel.events.EndlessListManagerImpl
import uk.co.valroro.disciple.core.repository.MusicRepository
import uk.co.valroro.disciple.core.repository.music.converter.MusicConverters
import uk.co.valroro.disciple.core.repository.music.model.entity.MusicAlbum
import uk.co.valroro.disciple.core.repository.music.model.entity.MusicAlbumList
import uk.co.valroro.disciple.core.repository.music.model.entity.MusicAlbumTracksManager
import uk.co.valroro.disciple.core.repository.music.model.value.AlbumType2
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.service.music.MusicService2

open class MusicRepositoryImpl(
        val musicService: MusicService2
) : MusicRepository {

    /**
     * Keeps one manager per album type for the repository's lifetime, so repeated calls for a type
     * share the same stream.
     */
    private val albumPerType: MutableMap<AlbumType2, EndlessListManager<MusicAlbum>> = mutableMapOf()

    // Creates the list manager for an album type on first use
    private fun getManager(albumType: AlbumType2): EndlessListManager<MusicAlbum> {
        if (!albumPerType.containsKey(albumType)) {
            albumPerType[albumType] = EndlessListManagerImpl<MusicAlbum>()
        }
        return albumPerType[albumType]!!
    }

    /**
     * Does not request any data itself; reload is what feeds the manager behind this stream.
     */
    override fun getAlbumes(albumType: AlbumType2): Observable<EndlessList<MusicAlbum>> {
        return getManager(albumType).publishList
    }

    /**
     * Runs on the io scheduler and turns a thrown stream error into Either.Left through
     * ErrorMapper, so subscribers receive a value instead of an error signal.
     */
    override fun getAlbum(albumId: Long): Observable<Either<BasicError, MusicAlbum?>> {
        return musicService.getMusicAlbum(albumId)
                .subscribeOn(Schedulers.io())
                .map { map(it) { MusicConverters.convertArchiveItem(it.album) } }
                .onErrorReturn { Either.Left(ErrorMapper.map(it)) }
    }

    override fun reload(albumType: AlbumType2) {
        val manager = getManager(albumType)
        // Reset comes before the request, so the results appended below start from the manager's
        // reset state instead of following an earlier load.
        manager.reset()

        // Each archive item in the response is converted to a MusicAlbum and wrapped in a
        // MusicAlbumList before it reaches the manager.
        musicService.getAlbumes(albumType.id)
                .observeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .map { map(it, { MusicAlbumList( it.archiveItems.map { MusicConverters.convertArchiveItem(it) } )}) }
                .subscribe({
                    // A service-level failure becomes a manager error; a thrown stream error is
                    // mapped and reported to the manager as well.
                    it.fold(
                            { manager.error(it.code, it.message, it.throwable) },
                            { manager.append(it.list) })
                }, {
                    it.printStackTrace()
                    val error = ErrorMapper.map(it)
                    manager.error(error.code, error.message, error.throwable)
                })
    }

    /**
     * Builds a new tracks manager on every call and passes it the service so it can load the
     * album's tracks.
     */
    override fun getTracks(albumId: String): MusicAlbumTracksManager {
        return MusicAlbumTracksManager(albumId, musicService)
    }

    /**
     * Starts as false so a new watcher receives a value as soon as it subscribes.
     */
    private val isPlaying: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)

    override fun getPlayerStateWatcher(): BehaviorSubject<Boolean> {
        return isPlaying
    }

    override fun setPlayingState(playing: Boolean) {
        isPlaying.onNext(playing)
    }

}
