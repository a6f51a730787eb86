package uk.co.valroro.disciple.core.kernel.events

import uk.co.valroro.disciple.core.kernel.model.value.BasicError

/**
 * What happened to an endless list; EndlessListManager reduces each event against the list's
 * current state.
 */
sealed class EndlessListEvent {
    // A missing code becomes -1, like the other errors that carry no code.
    class Error(errorCode: Int?, message: String, th: Throwable?) : EndlessListEvent() {
        val error = BasicError(errorCode ?: -1, message, th)
    }

    // A page of items, to be put at position, or after the current items when position is null.
    class Loaded<out T>(val position: Int? = null, val list: List<T>) : EndlessListEvent()

    // A page of items to be put before the current items.
    class LoadedToBegginig<out T>(val list: List<T>) : EndlessListEvent()

    object Loading : EndlessListEvent()

    object Reset : EndlessListEvent()
}
