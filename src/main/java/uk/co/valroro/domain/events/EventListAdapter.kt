/*
 * Shows events in an endless list whose item layout is picked once from the direction. FUTURE gets
 * the future layout and any other value the past one, both bound by EventListViewHolder, with a
 * shimmer layout for the loader row. Taps go straight to onClick.
 */
package uk.co.valroro.domain.events

import uk.co.valroro.disciple.core.repository.events.model.entity.Event2
import uk.co.valroro.disciple.core.repository.events.model.value.EventDirection2
import uk.co.valroro.domain.kernel.adapter.BaseEndlessListAdapter
import uk.co.valroro.domain.kernel.adapter.BaseEndlessListViewHolder
import uk.co.valroro.domain.kernel.adapter.LoaderViewHolder
import uk.co.valroro.windowcleanerap.R

class EventListAdapter(val direction: EventDirection2, val onClick: (Event2, Int) -> Unit)
    : BaseEndlessListAdapter<Event2>(
    loaderLayout =  R.layout.shimmer_item_gigsevent to LoaderViewHolder::class,
    customLayouts = listOf(
        (if (direction == EventDirection2.FUTURE) R.layout.item_gigsevent_future
        else R.layout.item_gigsevent_past) to EventListViewHolder::class
    ),
    listener = onClick
) {

    init {
        loadingEnabled = false
    }

    override fun onViewHolderCreated(newViewHolder: BaseEndlessListViewHolder<Event2>): BaseEndlessListViewHolder<Event2> {
        // Only EventListViewHolder instances get the direction; the loader holder comes back
        // unchanged.
        if (newViewHolder is EventListViewHolder) {
            newViewHolder.setDirection(direction)
        }

        return newViewHolder
    }
}
