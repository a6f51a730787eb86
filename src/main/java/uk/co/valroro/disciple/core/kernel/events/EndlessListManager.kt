/*
 * Maintains the state of a paged list as a small state machine and broadcasts each new state over
 * Rx subjects. Each public call picks a starting state, wraps its input in an EndlessListEvent and
 * passes both to reduce. reduce dispatches on the state's kind, and the per-state reducers return
 * either NoChange or a new EndlessList. handle then emits any new state to both subjects, and the
 * `list` subject's latest value becomes the starting state for later calls that read it.
 */
package uk.co.valroro.disciple.core.kernel.events

import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import uk.co.valroro.disciple.core.kernel.Either
import uk.co.valroro.disciple.core.kernel.model.entity.WithEntityId

interface EndlessListManager<T : WithEntityId> {
    /**
     * Cursor for the next page; only the two-argument append, appendListBeginning and set write
     * it.
     */
    var nextPage: String?
    val items: List<T>
        get() = emptyList()
    val publishList: PublishSubject<EndlessList<T>>
    /**
     * Holds the latest emitted state so that currentList can read it back; publishList gets the
     * same values but replays nothing to late subscribers.
     */
    val list: BehaviorSubject<EndlessList<T>>

    /**
     * NoChange (Left) is dropped silently; a new state (Right) goes to publishList first, then to
     * list.
     */
    fun handle(newListState: Either<NoChange, EndlessList<T>>) {
        newListState.fold({}, {
            publishList.onNext(it)
            list.onNext(it)
        })
    }

    /**
     * Before the first emission, the BehaviorSubject has no value, so the starting state is
     * NotReady wrapping `items`.
     */
    private fun currentList(): EndlessList<T> = list.value ?: EndlessList.NotReady(items)

    //PUBLIC

    fun error(errorCode: Int?, message: String?, th: Throwable?) {
        val state = currentList()
        // Message falls back from the given text to the throwable's message, then to "Error";
        // every state maps Error to an Error state that keeps the previous items.
        val reduce = reduce(state, EndlessListEvent.Error(errorCode, message ?: th?.message ?: "Error", th))
        handle(reduce)
    }

    fun append(list: List<T>, nextPage: String?) {
        this.nextPage = nextPage
        // Starting from NotReady instead of currentList() means reduceNotReady produces Ready
        // holding only the new list, whatever was emitted before.
        val state = EndlessList.NotReady<T>(items)
        val reduce = reduce(state, EndlessListEvent.Loaded(list = list))
        handle(reduce)
    }

    fun append(list: List<T>) {
        val state = EndlessList.NotReady<T>(items)
        val reduce = reduce(state, EndlessListEvent.Loaded(list = list))
        handle(reduce)
    }

    fun appendBeginning(position: Int, list: List<T>) {
        val state = currentList()
        val reduce = reduce(state, EndlessListEvent.Loaded(position, list))
        handle(reduce)
    }

    fun appendListBeginning(list: List<T>, nextPage: String?) {
        this.nextPage = nextPage
        val state = currentList()
        // Loaded with no position means mergePages adds the new items after the old ones when the
        // current state is Loading, Ready or Error.
        val reduce = reduce(state, EndlessListEvent.Loaded(list = list))
        handle(reduce)
    }

    fun set(list: List<T>, nextPage: String?) {
        this.nextPage = nextPage
        val state = currentList()
        // From Loading, Ready or Error this goes through reduceLoading, which puts the new items
        // before the old ones; from NotReady the result holds just the new list.
        val reduce = reduce(state, EndlessListEvent.LoadedToBegginig(list))
        handle(reduce)
    }

    fun reset() {
        // Every reducer maps Reset to NotReady with an empty list, so this emits NotReady([]).
        val state = EndlessList.NotReady<T>(items)
        val reduce = reduce(state, EndlessListEvent.Reset)
        handle(reduce)
    }

    fun loading() {
        val state = currentList()
        val reduce = reduce(state, EndlessListEvent.Loading)
        handle(reduce)
    }

    // Picks the reducer matching the current list state
    private fun reduce(state: EndlessList<T>,
                       event: EndlessListEvent) : Either<NoChange, EndlessList<T>> {
        return when (state) {
            is EndlessList.NotReady -> reduceNotReady(state, event)
            is EndlessList.Loading -> reduceLoadingState(state, event)
            is EndlessList.Ready -> reduceReadyState(state, event)
            is EndlessList.Error -> reduceErrorState(state, event)
        }
    }

    private fun reduceNotReady(state: EndlessList.NotReady<T>, event: EndlessListEvent): Either<NoChange, EndlessList<T>> =
            when (event) {
                is EndlessListEvent.Loaded<*> -> Either.Right(EndlessList.Ready(event.list as List<T>))
                is EndlessListEvent.LoadedToBegginig<*> -> Either.Right(EndlessList.Ready(event.list as List<T>))
                is EndlessListEvent.Error -> Either.Right(EndlessList.Error(state.list, event.error))
                EndlessListEvent.Loading -> Either.Right(EndlessList.Loading(state.list))
                EndlessListEvent.Reset -> Either.Right(EndlessList.NotReady<T>(emptyList()))
            }


    private fun reduceLoadingState(state: EndlessList.Loading<T>, event: EndlessListEvent): Either<NoChange, EndlessList<T>> =
            when (event) {
                is EndlessListEvent.Loaded<*> -> mergePages(event.position, state, event)
                is EndlessListEvent.LoadedToBegginig<*> -> reduceLoading(state, event)
                is EndlessListEvent.Error -> Either.Right(EndlessList.Error(state.list, event.error))
                // A repeated Loading while already loading yields NoChange, so nothing is emitted.
                EndlessListEvent.Loading -> Either.Left(NoChange)
                EndlessListEvent.Reset -> Either.Right(EndlessList.NotReady<T>(emptyList()))
            }

    private fun reduceReadyState(state: EndlessList.Ready<T>, event: EndlessListEvent): Either<NoChange, EndlessList<T>> =
            when (event) {
                is EndlessListEvent.Loaded<*> -> mergePages(event.position, state, event)
                is EndlessListEvent.LoadedToBegginig<*> -> reduceLoading(state, event)
                is EndlessListEvent.Error -> Either.Right(EndlessList.Error(state.list, event.error))
                EndlessListEvent.Loading -> Either.Right(EndlessList.Loading(state.list))
                EndlessListEvent.Reset -> Either.Right(EndlessList.NotReady<T>(emptyList()))
            }

    private fun reduceErrorState(state: EndlessList.Error<T>, event: EndlessListEvent): Either<NoChange, EndlessList<T>> =
            when (event) {
                is EndlessListEvent.Loaded<*> -> mergePages(event.position, state, event)
                is EndlessListEvent.LoadedToBegginig<*> -> reduceLoading(state, event)
                is EndlessListEvent.Error -> Either.Right(EndlessList.Error(state.list, event.error))
                EndlessListEvent.Loading -> Either.Right(EndlessList.Loading(state.list))
                EndlessListEvent.Reset -> Either.Right(EndlessList.NotReady<T>(emptyList()))
            }

    /**
     * Position chooses where to insert: with old [a,b,c] and new [x], null gives [a,b,c,x], 0
     * gives [x,a,b,c] and 1 gives [a,x,b,c]; the casts are unchecked because of generic erasure.
     */
    fun mergePages(position: Int?, oldList: EndlessList<T>, event: EndlessListEvent.Loaded<*>): Either<NoChange, EndlessList<T>> = when {
        position == null -> Either.Right(EndlessList.Ready(oldList.list + (event.list as List<T>)))
        position == 0 -> Either.Right(EndlessList.Ready((event.list as List<T>) + oldList.list))
        else -> {
            val list = oldList.list.toMutableList()
            // addAll throws IndexOutOfBoundsException when position is negative or greater than
            // the old list's size.
            list.addAll(position, event.list as List<T>)
            Either.Right(EndlessList.Ready(list))
        }
    }

    /**
     * Always yields Ready with the event's items before the old list; the old list's kind is not
     * consulted.
     */
    fun reduceLoading(oldList: EndlessList<T>, event: EndlessListEvent.LoadedToBegginig<*>): Either<NoChange, EndlessList<T>>
            = Either.Right(EndlessList.Ready((event.list as List<T>) + oldList.list))
}
