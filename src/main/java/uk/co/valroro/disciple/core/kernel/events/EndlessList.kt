/*
 * Models the states of a paged list, where every state still carries the items loaded so far.
 */
package uk.co.valroro.disciple.core.kernel.events

import uk.co.valroro.disciple.core.kernel.model.entity.WithEntityId
import uk.co.valroro.disciple.core.kernel.model.value.BasicError

sealed class EndlessList<out T : WithEntityId> {
    abstract val list: List<T>

    class NotReady<out T : WithEntityId>(override val list: List<T>) : EndlessList<T>()
    class Loading<out T : WithEntityId>(override val list: List<T>) : EndlessList<T>()
    class Ready<out T : WithEntityId>(override val list: List<T>) : EndlessList<T>()
    /**
     * Error pairs the current items with the BasicError that occurred.
     */
    class Error<out T : WithEntityId>(override val list: List<T>, val error: BasicError) : EndlessList<T>()
}
