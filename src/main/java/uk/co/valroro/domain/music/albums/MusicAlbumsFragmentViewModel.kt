/*
 * Holds the album list for one album type as LiveData. attach stores the type, subscribes to the
 * repository's album stream on the io scheduler and posts each emitted list, then asks the
 * repository to reload. refresh repeats that reload for the stored type. detach clears the
 * subscriptions and starts a new bag for the next attach.
 */
package uk.co.valroro.domain.music.albums

import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.ViewModel
import android.util.Log
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import uk.co.valroro.disciple.core.kernel.events.EndlessList
import uk.co.valroro.disciple.core.repository.MusicRepository
import uk.co.valroro.disciple.core.repository.music.model.entity.MusicAlbum
import uk.co.valroro.disciple.core.repository.music.model.value.AlbumType2

class MusicAlbumsFragmentViewModel(
        private val musicRepository: MusicRepository
) : ViewModel() {
    fun detach() {
        bag.clear()
        bag = CompositeDisposable()
    }

    val albumList = MutableLiveData<EndlessList<MusicAlbum>>()

    private var albumType: AlbumType2? = null

    var bag = CompositeDisposable()

    init {
        // Observers see a pending state with no items until the first emission arrives.
        albumList.value = EndlessList.NotReady(emptyList())
    }

    fun attach(albumType: AlbumType2?) {
        this.albumType = albumType
        bag.addAll(
                musicRepository
                        .getAlbumes(albumType!!)
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io())
                        .subscribe(
                                {
                                    Log.i("EVENT_DISPATCH", "${it.javaClass.name} ${it.list.size}")
                                    // postValue is used because this callback runs on an io
                                    // thread, not the main thread.
                                    albumList.postValue(it)
                                },
                                ::fatalError
                        )
        )
        // The reload is requested only after the subscription is in place.
        refresh()
    }

    fun refresh() {
        // Does nothing until attach has set a type.
        albumType?.let {
            musicRepository.reload(it)
        }
    }

    private fun fatalError(e: Throwable?) {
        Log.e("ERROR", e?.message ?: "unknown", e)
    }
}
