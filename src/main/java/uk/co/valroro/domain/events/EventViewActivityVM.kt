/*
 * Holds the event for an event screen as LiveData, filled either directly or by loading it by id
 * from EventsRepository. At most one load subscription is live at once, and onCleared disposes it.
 * Load errors are only logged, so observers see no change.
 */
package uk.co.valroro.domain.events

import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.ViewModel
import android.util.Log
import io.reactivex.disposables.Disposable
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.repository.events.EventsRepository
import uk.co.valroro.disciple.core.repository.events.model.entity.Event2

class EventViewActivityVM(private val eventsRepository: EventsRepository) : ViewModel() {

    private val event = MutableLiveData<Event2>()

    /**
     * The current id-based load; each new call to initialize(eventId) replaces it.
     */
    private var eventSubscription: Disposable? = null

    fun initialize(event: Event2) {
        this.event.value = event
    }

    fun getEvent(): MutableLiveData<Event2> {
        return event
    }

    /**
     * Initialize the event being viewed
     */
    fun initialize(eventId: Long) {
        // Disposing the earlier load stops its result from being posted over the newer one.
        eventSubscription?.dispose()
        // Results arrive on an io thread, so the value goes out with postValue; fold sends errors
        // to errorLoadingEvent and successes to the LiveData.
        eventSubscription = eventsRepository
                .getEvent(eventId.toString())
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe { result ->
                    result.fold(this::errorLoadingEvent) { event ->
                        getEvent().postValue(event)
                    }
                }
    }

    private fun errorLoadingEvent(basicError: BasicError) {
        val error = basicError.throwable
        // Picks the Log.e overload with or without a throwable, depending on whether the error
        // carries one.
        if (error == null) {
            Log.e("EXCEPTION", basicError.message)
        } else {
            Log.e("EXCEPTION", basicError.message, basicError.throwable)
        }
    }

    override fun onCleared() {
        eventSubscription?.dispose()
        super.onCleared()
    }
}
