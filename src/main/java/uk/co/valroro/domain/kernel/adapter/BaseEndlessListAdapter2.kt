/*
 * Adapts a paged EndlessList to a RecyclerView as header rows followed by item rows, with loader,
 * empty or error rows added according to the list's state. update rebuilds wrappedList and
 * notifies the view. getItemCount and getItemViewType work out the extra rows from the current
 * state. onCreateViewHolder inflates a layout for each view type and passes it to overridable
 * factory methods, and onBindViewHolder sends each row to the matching bind call on the holder. A
 * header's view type is its own layout id, so headers are matched before the small constants.
 */
package uk.co.valroro.domain.kernel.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import uk.co.valroro.disciple.core.kernel.events.EndlessList
import uk.co.valroro.disciple.core.kernel.model.entity.WithEntityId
import uk.co.valroro.windowcleanerap.R

open class BaseEndlessListAdapter2<T : WithEntityId>(
            private val emptyLayout: Int = R.layout.empty_list_generic,
            private val errorLayout: Int = R.layout.list_error,
            private val loaderLayout: Int = R.layout.shimmer_item_gigsevent,
            protected val headerLayouts: ArrayList<Int> = arrayListOf<Int>(),
            private val customLayout: Int
) : RecyclerView.Adapter<BaseEndlessListViewHolder2<T>>() {
    /**
     * Starts as NotReady, so until the first update the adapter shows ten rows if loadingEnabled
     * is set, and none otherwise.
     */
    private var dataList: EndlessList<T> = EndlessList.NotReady(emptyList())
    /**
     * Holds one item-less wrapper per header, then one wrapper per item, so an index here equals
     * the adapter position.
     */
    private val wrappedList = ArrayList<ItemWrapper<T>>()
    /**
     * Only changes the row count while the state is NotReady.
     */
    var loadingEnabled = true

    init {
        // Seeds the header wrappers so that positions line up even before the first update.
        headerLayouts.forEach { layout -> wrappedList.add(ItemWrapper(item = null, headerLayout = true)) }
    }

    fun getCurrentItems() = dataList.list

    /**
     * Returns the item of the first wrapper whose id matches, or null; header wrappers carry no
     * item.
     */
    fun getItemById(id: String) = wrappedList.filter { it.id == id }.getOrNull(0)?.item

    /**
     * The ids go into a set, so each element costs one lookup; the result is always Ready, which
     * replaces any Loading or Error state.
     */
    fun removeItems(items: List<T>) {
        val ids = items.map { it.id }.toSet()
        val filtered  = dataList.list.filterNot {
            ids.contains(it.id)
        }

        update(EndlessList.Ready(filtered))
    }

    fun removeItem(item: T) {
        val filtered  = dataList.list.filterNot {
            it.id == item.id
        }
        update(EndlessList.Ready(filtered))
    }


    /**
     * Swaps in item for every element with the same id and keeps the order; if no id matches, the
     * contents stay the same but the state still becomes Ready.
     */
    fun updateItem(item: T) {
        val updated = mutableListOf<T>()

        for (dataListItem in dataList.list){
            if (dataListItem.id == item.id){
                updated.add(item)
            } else {
                updated.add(dataListItem)
            }
        }

        update(EndlessList.Ready(updated))
    }


    /**
     * Headers are added first, so items start at index headerLayouts.size; notifyDataSetChanged
     * rebinds every row.
     */
    fun update(newList: EndlessList<T>) {
        dataList = newList
        wrappedList.clear()

        headerLayouts.forEach { layout -> wrappedList.add(ItemWrapper(item = null, headerLayout = true)) }
        dataList.list.forEach { member -> wrappedList.add(ItemWrapper(item = member, headerLayout = false)) }

        notifyDataSetChanged()
    }

    fun isLoadingNextPage() = (dataList is EndlessList.Loading)

    fun isNotReady() = (dataList is EndlessList.NotReady)

    override fun onBindViewHolder(holder: BaseEndlessListViewHolder2<T>, position: Int) {
        if (wrappedList.isEmpty()) {
            return
        }
        val viewType = getItemViewType(position)
        // Header view types are layout ids, so they are checked before the constants.
        if (headerLayouts.contains(viewType)) {
            holder.bindHeaderView()
            return
        }
        when (viewType) {
            EMPTY -> holder.bindEmptyView()
            ERROR -> holder.bindErrorView()
            LOADER -> holder.bindLoaderView()
            else -> {
                // With two headers, position 2 maps to wrappedList[2], the first item.
                val member = wrappedList[position].item!!
                holder.bindCustomView(member)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseEndlessListViewHolder2<T> {
        if (headerLayouts.contains(viewType)) {
            val headerView = LayoutInflater.from(parent.context).inflate(viewType, null)
            // The index passed is the header's place in headerLayouts, not its layout id.
            return headerLayouts.indexOf(viewType).let { position ->
                createHeaderViewHolder(headerView, position)
            }

        }
        when (viewType) {
            CUSTOM_VIEW -> {
                val customView = LayoutInflater.from(parent.context).inflate(customLayout, null)
                return createCustomViewHolder(customView)
            }
            EMPTY -> {
                val emptyView = LayoutInflater.from(parent.context).inflate(emptyLayout, parent,false)
                return createEmptyViewHolder(emptyView)
            }
            ERROR -> {
                val errorView = LayoutInflater.from(parent.context).inflate(errorLayout, null)
                return createErrorViewHolder(errorView)
            }
            LOADER -> {
                val loaderView = LayoutInflater.from(parent.context).inflate(loaderLayout, null)
                return  createLoaderViewHolder(loaderView)
            }
        }

        // View types that match none of the cases fall back to the custom item view.
        val customView = LayoutInflater.from(parent.context).inflate(customLayout, null)
        return createCustomViewHolder(customView)
    }

    open fun createHeaderViewHolder(view: View, index: Int): BaseEndlessListViewHolder2<T> {
        return BaseEndlessListViewHolder2(view)
    }

    open fun createCustomViewHolder(view: View): BaseEndlessListViewHolder2<T> {
        return BaseEndlessListViewHolder2(view)
    }

    open fun createLoaderViewHolder(view: View): BaseEndlessListViewHolder2<T> {
        return BaseEndlessListViewHolder2(view)
    }

    open fun createEmptyViewHolder(view: View): BaseEndlessListViewHolder2<T> {
        return BaseEndlessListViewHolder2(view)
    }

    open fun createErrorViewHolder(view: View): BaseEndlessListViewHolder2<T> {
        return BaseEndlessListViewHolder2(view)
    }

    companion object {
        const val EMPTY = 0x01
        const val ERROR = EMPTY + 1
        const val LOADER = ERROR + 1
        const val CUSTOM_VIEW = LOADER + 1
    }

    /**
     * Example with one header: Ready with 3 items gives 4 rows; Ready and empty gives 2 (header
     * plus empty row); Loading with 3 items gives 5, the last being the loader; Error gives 2.
     */
    override fun getItemCount(): Int {
        return when (dataList) {
            is EndlessList.Loading -> {
                wrappedList.size + 1
            }
            is EndlessList.NotReady -> {
                if (loadingEnabled) {
                    10
                } else {
                    0
                }
            }
            is EndlessList.Ready -> if (dataList.list.isEmpty()) wrappedList.size + 1 else wrappedList.size
            is EndlessList.Error -> headerLayouts.size + 1
        }
    }

    /**
     * For Loading, positions past the wrapped rows are the trailing loader, and in the Ready state
     * every non-header position of an empty list is the empty row.
     */
    override fun getItemViewType(position: Int): Int {
        return when {
            position < headerLayouts.size -> headerLayouts[position]
            else -> {
                return when (dataList) {
                    is EndlessList.NotReady -> LOADER
                    is EndlessList.Loading -> if (position < wrappedList.size) CUSTOM_VIEW else LOADER
                    is EndlessList.Ready -> if (dataList.list.isEmpty()) EMPTY else CUSTOM_VIEW
                    is EndlessList.Error -> ERROR
                }

            }
        }
    }
}
