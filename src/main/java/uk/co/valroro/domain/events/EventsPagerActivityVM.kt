/*
 * Keeps upcoming and past event lists as LiveData for a pager screen, fed from the events
 * repository. Building the model seeds both lists with empty NotReady values and starts both
 * loads. attach subscribes to the repository streams and posts each emitted list, and detach
 * disposes those subscriptions, so attach is needed again after each detach. A stream error or a
 * publishNoInternet call posts true to noInternet.
 */
package uk.co.valroro.domain.events

import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.ViewModel
import android.util.Log
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import uk.co.valroro.disciple.core.kernel.events.EndlessList
import uk.co.valroro.disciple.core.repository.events.EventsRepository
import uk.co.valroro.disciple.core.repository.events.model.entity.Event2
import uk.co.valroro.model.EventDirection

class EventsPagerActivityVM(private val eventsRepository: EventsRepository) : ViewModel() {
    val history = MutableLiveData<EndlessList<Event2>>()
    val upcoming = MutableLiveData<EndlessList<Event2>>()
    val noInternet = MutableLiveData<Boolean>()

    /**
     * detach replaces this rather than clearing it, because a disposed CompositeDisposable
     * disposes anything added to it later.
     */
    var bag = CompositeDisposable()

    init {
        history.value = EndlessList.NotReady(emptyList())
        upcoming.value = EndlessList.NotReady(emptyList())

        eventsRepository.loadHistory()
        eventsRepository.loadUpcoming()
    }

    fun attach() {
        // postValue lets emissions from any thread reach the LiveData.
        val upcomingDisposable = eventsRepository.upcomingEvents().subscribe(Consumer(upcoming::postValue), Consumer(::fatalError))
        val historyDisposable = eventsRepository.historyEvents().subscribe(Consumer(history::postValue), Consumer(::fatalError))
        bag.addAll(upcomingDisposable, historyDisposable)
    }

    fun detach() {
        bag.dispose()
        bag = CompositeDisposable()
    }

    private fun fatalError(e: Throwable) {
        Log.e("ERROR", e.message, e)
        noInternet.postValue(true)
    }

    fun refresh(eventDirection: EventDirection) {
        when (eventDirection) {
            EventDirection.FUTURE -> eventsRepository.loadUpcoming()
            EventDirection.PAST -> eventsRepository.loadHistory()
        }
    }

    fun publishNoInternet() =
        noInternet.postValue(true)
}
