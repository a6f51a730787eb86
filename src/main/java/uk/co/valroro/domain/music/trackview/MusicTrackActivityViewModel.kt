/*
 * Loads one album and its track list from MusicRepository into two LiveData fields. setAlbum gets
 * a tracks manager for the album id, reloads it and posts each list the manager emits. When no
 * album object is passed, it fetches the album by id and posts the result. Old listeners are
 * disposed before each new subscription, so calling setAlbum again switches to the new album.
 */
package uk.co.valroro.domain.music.trackview

import android.arch.lifecycle.MutableLiveData
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import uk.co.valroro.disciple.core.kernel.events.EndlessList
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.repository.MusicRepository
import uk.co.valroro.disciple.core.repository.music.model.entity.MusicAlbum
import uk.co.valroro.disciple.core.repository.music.model.entity.MusicAlbumTracksManager

class MusicTrackActivityViewModel(private val musicRepository: MusicRepository) {

    var album = MutableLiveData<MusicAlbum>()
    val tracks = MutableLiveData<EndlessList<MusicAlbum>>()

    var albumId: Long? = null
    private var tracksManager: MusicAlbumTracksManager? = null
    private var trackListener: Disposable? = null
    private var albumListener: Disposable? = null

    fun setAlbum(albumId: Long, album: MusicAlbum?) {
        this.albumId = albumId
        tracksManager = musicRepository.getTracks(albumId.toString()).also {
            it.reload()
        }
        trackListener?.dispose()
        // postValue is used because the list may be emitted off the main thread; stream errors are
        // only printed.
        trackListener = tracksManager?.list()?.subscribe({
            tracks.postValue(it)
        }, PrintStackTraceConsumer)
        // Setting value directly must happen on the main thread. A null album clears the shown
        // album until the fetch below posts one.
        this.album.value = album
        albumListener?.dispose()
        if (album == null) {
            albumListener = musicRepository.getAlbum(albumId).subscribe {
                // The error branch goes to BasicErrorHandler, which ignores it, so after a failed
                // fetch album stays null.
                it.fold(BasicErrorHandler) {
                    this.album.postValue(it)
                }
            }
        }
    }

    private object PrintStackTraceConsumer : Consumer<Throwable> {
        override fun accept(t: Throwable) { t.printStackTrace() }
    }

    private object BasicErrorHandler : (BasicError) -> Unit {
        override fun invoke(p1: BasicError) { /* no-op */ }
    }
}
