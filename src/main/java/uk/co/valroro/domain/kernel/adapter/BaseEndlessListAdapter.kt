package uk.co.valroro.domain.kernel.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import uk.co.valroro.disciple.core.kernel.events.EndlessList
import uk.co.valroro.disciple.core.kernel.model.entity.WithEntityId
import uk.co.valroro.windowcleanerap.R
import kotlin.reflect.KClass

open class BaseEndlessListAdapter<T : WithEntityId>(
        private val emptyLayout: Pair<Int, KClass<out BaseEndlessListViewHolder<*>>> =
        Pair(R.layout.empty_list_generic, EmptyListViewHolder::class),
        private val errorLayout: Pair<Int, KClass<out BaseEndlessListViewHolder<*>>> =
        Pair(R.layout.list_error, ErrorEndlessListViewHolder::class),
        private val loaderLayout: Pair<Int, KClass<out BaseEndlessListViewHolder<*>>> =
        Pair(R.layout.list_item_loader, LoaderViewHolder::class),
        val customLayouts: List<Pair<Int, KClass<out BaseEndlessListViewHolder<*>>>>,
        val customItemType: (position: Int, item: T) -> Int = { _, _ -> 0 },
        private val listener: (item: T, position: Int) -> Unit = { _, _ -> }
) : RecyclerView.Adapter<BaseEndlessListViewHolder<*>>() {
    companion object {
        const val EMPTY = 1
        const val ERROR = 2
        const val LOADER = 3
        /**
         * Custom types start after the built-in ones so they never collide.
         */
        const val CUSTOM_START = 4
    }

    // The unfiltered list is kept so the filter can be reapplied without losing items.
    private var allList: EndlessList<T> = EndlessList.NotReady(emptyList())

    var visibleList: EndlessList<T> = EndlessList.NotReady(emptyList())
        private set

    private var filter: (T) -> Boolean = { true }

    /**
     * Show loader cells while [visibleList] is [EndlessList.NotReady]; when disabled, no cells are shown in that state
     */
    var loadingEnabled = true

    open fun update(newList: EndlessList<T>) {
        allList = newList
        applyFilter()
    }

    private fun applyFilter() {
        val list = allList.list.filter { filter(it) }
        // The filtered list keeps the state of the source list, and Error keeps its error.
        visibleList = when (allList) {
            is EndlessList.NotReady -> EndlessList.NotReady(list)
            is EndlessList.Loading -> EndlessList.Loading(list)
            is EndlessList.Ready -> EndlessList.Ready(list)
            is EndlessList.Error -> EndlessList.Error(list, (allList as EndlessList.Error).error)
        }
        // The whole list may change, so every cell is rebound.
        notifyDataSetChanged()
    }

    private fun inflateViewHolder(
            parent: ViewGroup,
            layout: Int,
            holderClass: KClass<out BaseEndlessListViewHolder<*>>
    ): BaseEndlessListViewHolder<T> {
        val view = LayoutInflater.from(parent.context).inflate(layout, parent, false)
        // Every holder class must declare a public constructor taking (View, Function2). Otherwise
        // getConstructor throws NoSuchMethodException when that view type is first created.
        return onViewHolderCreated(
                holderClass.java
                        .getConstructor(View::class.java, Function2::class.java)
                        .newInstance(view, listener) as BaseEndlessListViewHolder<T>
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseEndlessListViewHolder<T> = when (viewType) {
        EMPTY -> inflateViewHolder(parent, emptyLayout.first, emptyLayout.second)
        ERROR -> inflateViewHolder(parent, errorLayout.first, errorLayout.second)
        LOADER -> inflateViewHolder(parent, loaderLayout.first, loaderLayout.second)
        else -> {
            // Custom view types are offset by CUSTOM_START, so customItemType must return a valid
            // index into customLayouts. For example, type 0 becomes view type 4 and maps back to
            // customLayouts[0].
            val index = viewType - CUSTOM_START
            inflateViewHolder(parent, customLayouts[index].first, customLayouts[index].second)
        }
    }

    /**
     * Specifies the type of view cell for the element at given [position]
     *
     * @return see the companion constants. When not ready, or loading past the end of the list, should be LOADER.
     * When ready and empty list should be EMPTY,
     * otherwise should be based on [customItemType] + [CUSTOM_START] offset
     */
    override fun getItemViewType(position: Int) = when (visibleList) {
        is EndlessList.NotReady -> LOADER
        is EndlessList.Loading -> if (position < visibleList.list.size) {
            customItemType.invoke(position, visibleList.list[position]) + CUSTOM_START
        } else {
            LOADER
        }
        is EndlessList.Ready -> if (visibleList.list.isEmpty()) {
            EMPTY
        } else {
            customItemType(position, visibleList.list[position]) + CUSTOM_START
        }
        is EndlessList.Error -> ERROR
    }

    /**
     * Only the [EMPTY] cell should be placed if a ready list is empty
     */
    override fun getItemCount() = when (visibleList) {
        is EndlessList.NotReady -> if (loadingEnabled) 10 else 0
        is EndlessList.Loading -> if (visibleList.list.isNotEmpty()) {
            // While more items load, three loader cells follow the items. With 20 items there are
            // 23 cells, and positions 20–22 get LOADER.
            visibleList.list.size + 3
        } else {
            // A loading list with no items yet shows 10 loader placeholders.
            10
        }
        is EndlessList.Ready -> if (visibleList.list.isEmpty()) {
            1
        } else {
            visibleList.list.size
        }
        is EndlessList.Error -> 1
    }

    override fun onBindViewHolder(holder: BaseEndlessListViewHolder<*>, position: Int) {
        // Outside the error state, positions inside the list bind their item. Otherwise only an
        // error holder is bound; loader and empty cells get no data.
        if (visibleList !is EndlessList.Error && position < visibleList.list.size) {
            (holder as BaseEndlessListViewHolder<T>).bind(visibleList.list[position])
        } else if (visibleList is EndlessList.Error && holder is ErrorEndlessListViewHolder) {
            holder.bindError((visibleList as EndlessList.Error<T>).error)
        }
    }

    open fun onViewHolderCreated(newViewHolder: BaseEndlessListViewHolder<T>) = newViewHolder
}
